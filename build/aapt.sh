#!/usr/bin/env bash
# Puts the AARs' classes on the classpath and makes R and the resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
res=target/aar-res
rm -rf "$gen" "$res" target/aar
mkdir -p "$gen" "$res" target/aar target/classes
dirs=(-S src/main/res)
packages=()
for file in target/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar=target/aar/$name
  unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d target/classes
  [ -s "$aar/R.txt" ] && [ -d "$aar/res" ] || continue
  cp -r "$aar/res" "$res/$name"
  # What aapt1 can't read as shipped
  find "$res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e '/<attr name="android:lStar"\/>/d' {} +
  find "$res/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  dirs+=(-S "$res/$name")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  # androidx.fragment keeps the project's own R with fixed ids
  [ "$package" = androidx.fragment ] || packages+=("$package")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/app.ap_
# androidx.core reads ColorStateListItem_android_lStar, which that framework-res doesn't know
find "$gen" -name R.java -exec sed -i -E \
  's/^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/' {} +
