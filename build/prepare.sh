#!/usr/bin/env bash
# Run by Maven (generate-sources). Maven puts no AAR on a class path and no Android build is here, so this:
#  1. unpacks each AAR that target/aars holds: its classes go into target/classes, its res into aapt;
#  2. runs Debian's aapt over src/main/res and the AARs' res: R for the app's packages and for every AAR
#     that reads its own R, and the resource APK that Robolectric loads;
#  3. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=${1:-$ROOT/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.calvafen.base com.calvafen.game com.calvafen.home com.calvafen.ad com.my.adpoymer"

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 reads ids only in the <item type="id"> form
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for p in $APP_PACKAGES; do packages+=("$p"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

# The lantedex config schema: protoc's nano Java
rm -rf "$T/generated-sources/proto"
mkdir -p "$T/generated-sources/proto"
chmod +x "$T/protoc/protoc.exe"
"$T/protoc/protoc.exe" -I src/main/proto --javanano_out="$T/generated-sources/proto" src/main/proto/*.proto

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.calvafen.game
EOT
