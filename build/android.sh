#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: unpacks the AARs that Maven copied to
# target/aars onto the class paths, runs Debian's aapt to make R (app and libraries) and the
# resource apk that Robolectric reads, and writes BuildConfig and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r/com/midazo/lotto"
res=()
pkgs=()
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  for a in "$t/aars/$scope"/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$scope/$(basename "$a" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$out" && jar xf "$j")
    done
    [ $scope = main ] && [ -d "$d/res" ] || continue
    # aapt v1 rejects three idioms of newer AAR resources; rewrite them to older equivalents.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  done
done
# The app's res goes first, to win over the libraries, and last too: aapt numbers the last set
# first, so the app's attrs keep the order of attrs.xml (the views read their styleables by index).
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx com.midazo.lotto | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res[@]}" -S src/main/res --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/lotto-res.apk"
cat > "$t/generated-sources/r/com/midazo/lotto/BuildConfig.java" <<JAVA
package com.midazo.lotto;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.midazo.lotto";
  public static final String BUILD_TYPE = "debug";
}
JAVA
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/lotto-res.apk
android_custom_package=com.midazo.lotto
PROPS
