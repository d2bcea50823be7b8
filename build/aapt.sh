#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into $1 (classes.jar, res/, AndroidManifest.xml) and compiles the app's resources and those of the unpacked AARs with Debian's aapt:
# R.java for the app, for `app` and for each AAR's package, and the resource APK that Robolectric reads.
set -euo pipefail
aars=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ "$dir/classes.jar" -nt "$aar" ] || { rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"; touch "$dir/classes.jar"
        # aapt2's short form of an id; Debian's aapt reads the long one
        [ -d "$dir/res/values" ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml; }
done
res_args=(-S src/main/res)
packages=app
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$packages"
