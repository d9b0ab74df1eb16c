#!/usr/bin/env bash
# Android build steps that Maven has no plug-in for: unpacks the AARs that copy-dependencies
# left in <android dir>/aar, puts their classes into the class output directory (where javac,
# kotlinc and surefire see them), and makes every R and the resource table with Debian's aapt.
# It also writes the test config through which Robolectric finds the resources.
set -euo pipefail
out=$1
classes=$2
base=$(cd "$(dirname "$0")/.." && pwd)
cap=$base/node_modules/@capacitor/android/capacitor/src/main
mkdir -p "$out/unpacked" "$classes" "$out/r" "$out/assets" "$out/test-config/com/android/tools"

res_args=()
packages=(com.plugin.safety com.getcapacitor.android)
for aar in "$out"/aar/*.aar; do
  dir=$out/unpacked/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip cautions on stderr when a jar has no META-INF; a failure still stops the script.
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null
    done
    # aapt v1 knows the framework up to API 29: drop android:lStar (API 31) and write
    # aapt2's short <id name="x"/> in the long form.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's/ android:lStar="[^"]*"//g' \
        -e '/<attr name="android:lStar"[^>]*\/>/d' \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

cp -r "$cap/assets/." "$out/assets/"
cp -r "$base/src/main/assets/." "$out/assets/"
cp "$base/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" -S "$cap/res" "${res_args[@]}" \
  -A "$out/assets" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/r" -F "$out/resources.ap_"

cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.solvovan.fangcheshenghuo
PROPS
