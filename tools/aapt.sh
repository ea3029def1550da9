#!/bin/bash
# Makes R and the resource apk with Debian's aapt, and the test_config.properties that
# Robolectric's default (binary) resource mode reads. Called by the build (pom.xml).
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# The R packages the code imports beside the manifest's; the six R.java of the first commit
# (smartisan.widget, smartisan.router, updater, useragreement, libdownloader, pullToRefresh) are
# source and get no generated twin.
PACKAGES=com.jalvivio.messenger.uikit:com.netease.nim.uikit:smartisan.slide:com.draberen.libstyle
PACKAGES=$PACKAGES:com.jalvivio.friendsmoments:smartisan.tablet:smartisan.lstablet:com.jalvivio.location
PACKAGES=$PACKAGES:com.uuzuche.lib_zxing:com.jalvivio.messenger.business.base:com.jalvivio.messager.avchatkit
PACKAGES=$PACKAGES:com.jalvivio.feed:com.draberen.common.share:smartisan.cloud.im:com.netease.nim.avchatkit
PACKAGES=$PACKAGES:com.lzy.ninegrid:ja.burhanrashid52.photoeditor
# Each AAR: unpacked once; its classes.jar (and libs/) join the class path in target/classes.
mkdir -p $T/classes
for a in $T/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd $T/classes && jar xf "../../$j" && rm -rf META-INF); fi
    done
  fi
done
RES=(-S src/main/res)
for a in $T/aar/*.aar; do
  d=${a%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$P" ]; then PACKAGES=$PACKAGES:$P; fi
  fi
done
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m -M src/main/AndroidManifest.xml "${RES[@]}" --auto-add-overlay \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PACKAGES"
ASSETS=
if [ -d src/main/assets ]; then ASSETS="android_merged_assets=$PWD/src/main/assets"; fi
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalvivio.messenger
$ASSETS
PROPS
