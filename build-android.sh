#!/usr/bin/env bash
# Makes the Android side of the build: unpacks the AARs' classes onto the class paths,
# makes R.java with Debian's aapt and hands the packaged resources to Robolectric.
set -eu
target=$1
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aars/res"
unpack() {  # unpack <aar dir> <classes dir>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$1" = "$target/aars/test" ] && [ -e "$target/aars/main/$name.aar" ] && continue
    dir="$target/aars/res/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qo "$jar" -d "$2" || [ $? = 11 ]   # 11: a jar with nothing to unpack
      rm -f "$2/META-INF/MANIFEST.MF"
    done
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"
res=(); pkgs=()
for aar in "$target"/aars/main/*.aar; do
  dir="$target/aars/res/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --custom-package com.lorvotra.love --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" >> "$target/test-classes/com/android/tools/test_config.properties"
echo "android_custom_package=com.lorvotra.love" >> "$target/test-classes/com/android/tools/test_config.properties"
