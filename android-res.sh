#!/usr/bin/env bash
# Run by the Maven build: unpacks the aars in target/aar, puts their classes in target/aar-classes,
# makes com.wd.cryptowallet.R and the libraries' R with Debian's aapt, and tells Robolectric where
# the manifest and the resources are.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar-x" "$t/aar-classes" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$t"/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$t/aar-classes"; fi
    done
    if [ -d "$d/res" ]; then
        # aapt1 takes ids as items, no format on android: attrs, and @+id where a layout names one
        find "$d/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
        res+=(-S "$d/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        # androidx.cardview.R is the app's own source
        if [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
    fi
done
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" "${res[@]}"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.wd.cryptowallet
EOF
