#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied into target/aars: the classes of the app's
# AARs go onto the main class path, those of the test-only ones onto the test class path. Then
# aapt builds R (the app's and each AAR's) and the resource package that Robolectric loads.
# Argument: the framework-res.apk that aapt links against.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=""
packages=""
for aar in $T/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -qo "$aar" -d "$dir"
    out=$T/test-classes
    if [ -e "$T/aars/main/$name.aar" ]; then
        out=$T/classes
        [ -d "$dir/res" ] && res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I "$1" -J $T/generated-sources/r \
    --extra-packages "${packages#:}" -F $T/app.ap_
