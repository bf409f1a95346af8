#!/usr/bin/env bash
# Android part of the Maven build, run in generate-sources (see pom.xml):
#  1. each .aar copied to target/aar is unpacked; its classes go to target/classes (test .aars:
#     target/test-classes),
#  2. Debian's aapt makes R (app and library packages) and target/resources.ap_ for Robolectric,
#  3. gcc builds the native stand-in stubs/native/renrenFilter.c into target/native.
set -euo pipefail
base=$1 target=$2 javahome=$3
framework=/usr/share/android-framework-res/framework-res.apk

for kind in main test; do
    out=$target/classes; [ $kind = test ] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$target"/aar/$kind/*.aar; do
        unzip -qo "$aar" -d "${aar%.aar}"
    done
    for jar in "$target"/aar/$kind/*/classes.jar "$target"/aar/$kind/*/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done

res=() packages=()
for dir in "$target"/aar/main/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$javahome/include" -I"$javahome/include/linux" \
    -o "$target/native/librenrenFilter.so" "$base/stubs/native/renrenFilter.c"
