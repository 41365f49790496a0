#!/usr/bin/env bash
# aar.sh BASEDIR TARGET
#  - unzips each AAR of TARGET/aar-files into TARGET/aar/<name>/ and its classes.jar + libs/*.jar into TARGET/classes
#    (test-only AARs of TARGET/aar-test-files into TARGET/test-classes)
#  - links app res (first -S = highest priority) + every AAR's res with Debian's aapt v1:
#    R.java for every AAR package -> TARGET/generated-sources/aapt, binary resources -> TARGET/res.apk
#  (the project must also name its own module packages in --extra-packages, and leave its committed R.java files out of the compile)
set -euo pipefail
base=$1 target=$2
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt
explode() { # aar-dir classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$target/aar/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    mkdir -p "$2"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
explode "$target/aar-files" "$target/classes"
aapt dump resources "$fw" | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z0-9_]+' \
  | sed 's#.*android:attr/##' | sort -u > "$target/framework-attrs.txt"
python3 "$base/tools/aapt1-compat.py" "$target/framework-attrs.txt" "$target"/aar/*/res > "$target/missing-attrs.txt"
# stub 'android' package (id 0x01) holding the newer framework attrs that styleables name, at their
# real ids read from android-all's android.R$attr, so R.styleable.X_android_lStar etc. exist
allj=$(find "$HOME/.m2/repository/org/robolectric/android-all" -name 'android-all-*.jar' | sort | tail -1)
stub=$target/fw-stub; rm -rf "$stub"; mkdir -p "$stub/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$stub/AndroidManifest.xml"
javap -constants -cp "$allj" 'android.R$attr' | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' > "$stub/ids.txt"
{ echo '<resources>'
  while read -r n; do
    id=$(awk -v n="$n" '$1==n{printf "0x%08x", $2}' "$stub/ids.txt")
    [ -n "$id" ] && echo "<attr name=\"$n\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/><public type=\"attr\" name=\"$n\" id=\"$id\"/>"
  done < "$target/missing-attrs.txt"
  echo '</resources>'; } > "$stub/res/values/attrs.xml"
aapt package -f -x -M "$stub/AndroidManifest.xml" -S "$stub/res" -F "$stub/fw-stub.apk"
explode "$target/aar-test-files" "$target/test-classes"
rm -f "$target/classes/META-INF/MANIFEST.MF" "$target/test-classes/META-INF/MANIFEST.MF"

appPkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
res=(-S "$base/src/main/res")
pkgs=()
for aar in "$target"/aar-files/*.aar; do
  d=$target/aar/$(basename "$aar" .aar)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$appPkg" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
done
# the project's own module packages get their R from the same table (their committed R.java files stay out of the compile)
pkgs+=(com.telrolio.base com.telrolio.catchxblack com.telrolio.catchxfast com.telrolio.droneBase com.telrolio.dronelog
  com.telrolio.retrofit com.telrolio.social com.telrolio.socialbase com.telrolio.sonarx com.telrolio.update)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" -I "$stub/fw-stub.apk" -J "$gen" -F "$target/res.apk" -A "$base/src/main/assets" \
  --extra-packages "$extra" "${res[@]}"
echo "aar.sh: ${#pkgs[@]} AAR packages, $((${#res[@]}/2)) res dirs, res.apk $(stat -c %s "$target/res.apk") bytes"
