#!/usr/bin/env bash
# Unpacks the AAR dependencies into target/classes and makes R and the resource APK with aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target; A=$T/aar; RES=(-S src/main/res); PKGS=()
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for aar in $A/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do  # exit 11: a jar with nothing but META-INF
      [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d $T/classes || [ $? -eq 11 ]; }
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
[ -d src/main/assets ] && RES+=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}:com.privilin.commonlib")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}"  \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.privilin.zgcw
PROPS
