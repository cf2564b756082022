#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars/<main|test> onto the class path and, for
# main, runs Debian's aapt over the app's and the libraries' resources: R sources for the app,
# com.britetix.util and every library whose classes use their own R, plus target/resources.ap_
# for Robolectric's binary resource mode.
set -e
cd "$(dirname "$0")/.."
kind=$1
out=target/classes
[ "$kind" = test ] && out=target/test-classes
mkdir -p "$out" target/aars/unpacked
shopt -s nullglob

res_args=()
packages=com.britetix.util
for aar in target/aars/"$kind"/*.aar; do
    dir=target/aars/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 'module-info.class' 2>/dev/null
    done
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ]; then
        # aapt 1 rejects <id name=".."/> and a format on a redeclared android: attr.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -s "$dir/R.txt" ] && [ -f "$dir/classes.jar" ] \
        && unzip -p "$dir/classes.jar" | grep -aq "${package//.//}/R\\$"; then
        packages=$packages:$package
    fi
done

if [ "$kind" = main ]; then
    rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
    aapt package -f -m --auto-add-overlay \
        -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
        -I /usr/share/android-framework-res/framework-res.apk \
        -J target/generated-sources/r --extra-packages "$packages" \
        -F target/resources.ap_
fi
