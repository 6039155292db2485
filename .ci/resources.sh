#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks each AAR's classes onto the class path,
# links the app's resources with those of the AARs through Debian's aapt into R classes and a
# resource package, and tells Robolectric where that package and the manifest are.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
root=$(pwd)
t=${2:-$root/target}
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/aar-unpacked
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
# stand-ins in stubs/ that read their own R
pkgs+=(com.yanzhenjie.album)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I "$framework" -J $t/generated-sources/r -F $t/servicestation.ap_ \
  --extra-packages "$extra" > $t/aapt.log 2>&1 || { cat $t/aapt.log; exit 1; }
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$t/servicestation.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.zalrobex.servicestation
PROPS
