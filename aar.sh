#!/bin/bash
# Run by Maven before compiling: unpacks the AARs it copied to target/aar (main) and
# target/aar-test (test), puts their classes on the classpath, and makes R and the
# resource APK with Debian's aapt.
set -e
cd "$(dirname "$0")"
target=$PWD/target
res=()
packages=()
for aar in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
    dir=${aar%.aar}
    classes=$target/classes
    [[ $aar == */aar-test/* ]] && classes=$target/test-classes
    mkdir -p "$dir" "$classes"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
    [[ $aar == */aar-test/* ]] && continue
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"
