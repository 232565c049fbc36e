#!/usr/bin/env bash
# Unpacks the AARs (target/aar-files) into target/aars, then runs Debian's aapt over src/main/res and every unpacked AAR's res/: R.java for the app's package, for each other R
# package the code imports and for each AAR's package (--extra-packages), the resource apk, and the
# test_config.properties through which Robolectric loads that apk (binary resource mode).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
for a in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || [ -f "$d/AndroidManifest.xml" ]
    [ -d "$d/res" ] && python3 build/aar_res.py "$d/res"; }
done
OWN_R=com.quaronia.finevideo:com.qq.e:com.quaronia.nature:com.quaronia.base:com.zenriza.show:com.zenriza.show.substitute:com.dalritro.pipi.wallpaper.base:com.dalritro.pipi.wallpaper.utils:com.luck.picture.lib:com.luck.lib.camerax
res=(-S src/main/res)
pkgs=$OWN_R
for aar in "$T"/aars/*/; do
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$pkgs" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalritro.pipi.wallpaper
PROPS
