#!/bin/bash
# Puts the AARs' classes on the class path (target/classes) and makes R with Debian's aapt
# from src/main/res and the AARs' res folders, then tells Robolectric where the resources are.
# Usage: android-resources.sh <project dir> <folder of copied AARs> <generated R folder>
set -euo pipefail
base="$1"; aars="$2"; gen="$3"
target="$base/target"
exploded="$aars/exploded"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$exploded"

res_args=()
packages=(com.norlano.ui)
for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$exploded/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

manifest="$base/src/main/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
    -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
    $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

app_package="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$app_package
PROPS
