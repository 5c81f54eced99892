#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: unpacks the Android libraries (AARs), generates R with
# aapt, copies the app's sources that are in the build to target/main-src and tells Robolectric
# where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

# Unpacks each AAR of $1 into target/aar-x, its classes into $2; prints its res dir when it has one.
unpack() {
  local from=$1 classes=$2 aar name dir
  mkdir -p "$classes"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar-x/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      [ -d "$dir/res" ] && patch_res "$dir/res"
    fi
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
      echo "$dir"
    fi
  done
}

# aapt v1 reads neither <id name> tags nor formats on framework attributes, nor "@id/" references
# before their "@+id/".
patch_res() {
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

libs=$(unpack $target/aar/main $target/classes)
unpack $target/aar/test $target/test-classes > /dev/null

# The app's sources, less the files kept out of the build (scripts/build-excludes.txt).
rm -rf $target/main-src
mkdir -p $target/main-src
cp -r src/main/java/. $target/main-src/
while read -r line; do
  [ -n "$line" ] && [ "${line#\#}" = "$line" ] && rm -rf "$target/main-src/$line"
done < scripts/build-excludes.txt

# R for the app, the packages its files import R from, and each library with resources.
packages=com.zhihu.matisse:com.alretix.filetransfer:com.briribex.videosdk
res_args=()
for dir in $libs; do
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages="$packages:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $target/generated-sources/r
mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I $framework -J $target/generated-sources/r -F $target/resources.ap_ \
  --extra-packages "$packages"

# Robolectric reads where the merged manifest, assets and resources are from this file.
mkdir -p $target/test-classes/com/android/tools
cat > $target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.daldetra.video.converter
EOF

# The native libraries the video SDK loads, as the stand-ins of stubs/native, on the tests'
# java.library.path.
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p $target/native
for lib in convert:convert.c play:play.c CGE:cge.c CGEExt:cge_ext.c; do
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/lib${lib%%:*}.so" "stubs/native/${lib#*:}" stubs/native/media.c -lpthread
done
