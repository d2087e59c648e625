#!/usr/bin/env bash
# Unpacks the AAR libraries, then makes R.java for the app and for every library, and the resource
# package Robolectric loads. Usage: tools/aapt.sh <maven target dir>   (run from the project root)
set -euo pipefail
target=$1
for file in "$target"/aar-files/*.aar; do
    dir="$target/aar/$(basename "$file" .aar)"
    [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$(realpath "$file")")
done
libs=()
packages=()
for dir in "$target"/aar/*/; do
    [ -d "$dir/res" ] && libs+=(-S "$dir/res")
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$package" ] && packages+=("$package")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"
