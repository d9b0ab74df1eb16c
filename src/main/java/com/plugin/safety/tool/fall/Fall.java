package com.plugin.safety.tool.fall;

/**
 * Holds the accelerometer magnitude samples shared by the sensor callback and the detection
 * thread; both buffers are static, so every Fall instance sees the same data.
 */
public class Fall {
    public static float[] InputRecord = new float[150];
    public static float[] Record = new float[150];
    private volatile boolean isfall=false;
    private volatile boolean stopped=false;
    private float maxIndexnum,minIndexnum;
    public void setMaxIndex(float maxIndexnum,float minIndexnum)
    {
        this.maxIndexnum=maxIndexnum;
        this.minIndexnum=minIndexnum;
    }
    public boolean getFall(){return isfall;}
    public void  setFall(boolean b){isfall=b;}
    /**
     * Starts a thread that never sleeps and runs until stopDetection(); it keeps rescanning the
     * buffer and only raises the flag, which stays set until setFall(false) is called.
     */
    public void fallDetection(){

        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                while(!stopped) {
                    for(int i=0;i<InputRecord.length;i++) {
                        float data = InputRecord[i];
                        // A fall is a sample at or below the low threshold followed within 10
                        // samples by one at or above the high threshold.
                        if (data <= minIndexnum) {
                            // For i below 140, indices i through i+9 stay inside the 150-slot
                            // buffer.
                            if(i<InputRecord.length-10) {
                                for(int k=i;k<i+10;k++) {
                                    if (InputRecord[k]>=maxIndexnum){
                                        setFall(true);
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                // the window of 10 samples wraps around to the start of the buffer
                                for(int k=i;k<InputRecord.length;k++) {
                                    if (InputRecord[k]>=maxIndexnum){
                                        setFall(true);
                                        break;
                                    }
                                }
                                // Covers the rest of the 10-sample window from index 0, e.g. i=145
                                // checks 145..149 and then 0..4.
                                for(int k=0;k<10-(InputRecord.length-i);k++) {
                                    if (InputRecord[k]>=maxIndexnum){
                                        setFall(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        t.start();
    }
    /** Ends the detection thread of this instance, also when it has not started yet. */
    public void stopDetection(){stopped=true;}
    /**
     * Next slot to write in Record; once it reaches 150 the next call restarts at slot 0.
     */
    public static int totalRecordCount = 0;
    /**
     * When the count reaches 150, the sample goes into slot 0 and the count becomes 1, so the
     * buffer keeps only the latest 150 samples.
     */
    public static void transmitdata(float SigVector) {
        if (totalRecordCount < Record.length)
            Record[totalRecordCount] = SigVector;
        else {
            totalRecordCount = 0;
            Record[0] = SigVector;
        }
        totalRecordCount++;
    }
    /**
     * Smooths Record into InputRecord with a 3-sample maximum, e.g. slot 5 gets max(Record[4..6]);
     * slot 149 wraps to Record[0].
     */
    public static void InputRecord() {
        float max1;
        for (int a = 0; a < InputRecord.length; a++) {
            // Slot 0 has no left neighbour, so it uses slots 0..2 instead.
            if(a==0)
                max1 = Math.max(Math.max(Record[a], Record[a + 1]), Record[a+2]);
            else if(a<InputRecord.length-1)
                max1 = Math.max(Math.max(Record[a-1], Record[a]), Record[a+1]);
            else
                max1 = Math.max(Math.max(Record[a-1], Record[a]), Record[0]);
            InputRecord[a] = max1;
        }

    }
    /**
     * Clears both shared buffers so old samples cannot trigger the next detection.
     */
    public void cleandata()
    {
        for(int i=0;i<Record.length;i++)
            Record[i]=0;
        for(int i=0;i<InputRecord.length;i++)
            InputRecord[i]=0;
    }
}
