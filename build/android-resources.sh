#!/bin/bash
# Android's part of the Maven build: unpacks the AARs on the class path, links the app's and
# the AARs' resources with Debian's aapt v1 and writes the R classes.
# Usage: android-resources.sh <project dir> <build dir> <file listing the AARs, ':'-separated>
set -e
base=$1; out=$2; list=$3
framework=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r
mkdir -p "$out/aar" "$out/classes" "$gen"
res=(); packages=()
for aar in $(tr ':' '\n' < "$list"); do
    dir=$out/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            # aapt v1 rejects some aapt2-era syntax in library resources
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e '/name="android:/s/ format="[^"]*"//' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*/*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
        done
        rm -f "$out/classes/module-info.class"
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I "$framework" -J "$gen" -F "$out/naagali.ap_"
app=$gen/com/app/naagali/R.java
sed -i 's/public static final class/public static class/' "$app"
kinds=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$app")
for package in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$package" = com.app.naagali ] || [ "$package" = androidx.lifecycle.viewmodel.savedstate ] && continue
    dir=$gen/$(echo "$package" | tr . /)
    mkdir -p "$dir"
    {
        echo "package $package;"
        echo "public final class R {"
        for kind in $kinds; do
            echo "    public static final class $kind extends com.app.naagali.R.$kind {}"
        done
        echo "}"
    } > "$dir/R.java"
done
