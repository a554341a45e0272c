#!/bin/bash
# Puts the AARs' classes on the class paths and makes R and resources.ap_ with Debian's aapt2.
# Called by the pom (generate-sources): android.sh <basedir> <target> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
flat=$target/aapt2-flat
rm -rf "$flat" "$target/aar/x" "$target/generated-sources/r"
mkdir -p "$flat" "$target/aar/x" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

# Unpack each AAR, and its classes.jar and libs/*.jar into the class folder of its scope.
unpack() { # <aar folder> <class folder>
    for aar in "$1"/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$target/aar/x/$name
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# Compile the resources of every AAR that has some, and the app's.
libs=(); packages=()
for dir in "$target"/aar/x/*/; do
    name=$(basename "$dir")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
        libs+=("$flat/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    "${libs[@]}" --auto-add-overlay -R "$flat/app.zip" \
    --java "$target/generated-sources/r" --custom-package com.example.solotevetv \
    --extra-packages "$extra" --output-text-symbols "$target/R.txt" -o "$target/resources.ap_"

# Tell Robolectric where the manifest and the linked resources are.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.solotevetv
EOF
