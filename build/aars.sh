#!/bin/bash
# Unpacks the AARs that Maven copied into <target>/aar-files/{main,test}: their classes go to
# <target>/aar-classes/{main,test} (and main ones into target/classes), their resources go with
# the app's to aapt, which writes R for the app, its second package and every library package.
set -e
T="$1"
FRAMEWORK="$2"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
# com.facebook: the bindings and two screens read ids through com.facebook.R
APP_PACKAGES="com.galvimex.andmaraphon:com.pelvivio.passport:com.aso.semimarathon2021:com.facebook"

rm -rf "$T/aars" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$BASE/stubs/lib"
mkdir -p "$T/aar-classes/main" "$T/aar-classes/test" "$T/generated-sources/r" "$T/classes"

RES_ARGS=()
EXTRA="$APP_PACKAGES"
for scope in main test; do
  for aar in "$T/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    if [ "$scope" = test ] && [ -e "$T/aar-files/main/$name.aar" ]; then continue; fi
    dir="$T/aars/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$T/aar-classes/$scope" -x 'META-INF/*' 2>/dev/null || true
      # kotlinc finds a Kotlin library's top-level functions (isVisible, ...) through its .kotlin_module
      [ -e "$jar" ] && unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$T/aar-classes/$scope" 2>/dev/null || true
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt 1 refuses a format on an android: attribute inside declare-styleable
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's/<attr format="[^"]*" name="(android:[A-Za-z]+)"/<attr name="\1"/g' {} +
      RES_ARGS+=(-S "$dir/res")
    fi
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    # androidx.cardview.R is a source file of the app, with the ids these resources must keep
    if [ -s "$dir/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ]; then
      EXTRA="$EXTRA:$pkg"
    fi
  done
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" ) \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cp -r "$T/aar-classes/main/." "$T/classes/"
