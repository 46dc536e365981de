#!/usr/bin/env bash
# Android aar + resource step of the Maven build (run by exec-maven-plugin in generate-sources).
#  0. unpack the .aar files listed by dependency:build-classpath into target/aars/{main,test}/
#     and make their res/ digestible for Debian's aapt (v1, linking against API-29 framework-res)
#  1. aar classes: target/aars/main/*/classes.jar (+libs/*.jar) -> target/classes,
#                  target/aars/test/*/classes.jar (+libs/*.jar) -> target/test-classes
#  2. merged AndroidManifest.xml; aapt: app res + every aar's res -> target/android/resources.ap_
#     and R.java for the app package and (--extra-packages) every aar package that has an R.txt
#  3. Robolectric: target/test-classes/com/android/tools/test_config.properties
# usage: android-res.sh MANIFEST_MERGER_CLASSPATH
#   environment: BASEDIR TARGET FRAMEWORK_RES ANDROID_ALL APP_PACKAGE MIN_SDK TARGET_SDK
# It first copies src/main/java to target/src-main, less the paths (globs) in tools/build-excludes.txt
# (a line "!path" there brings a path back).
set -euo pipefail
MERGER_CP=$1
: "${BASEDIR:?}" "${TARGET:?}" "${FRAMEWORK_RES:?}" "${ANDROID_ALL:?}" "${APP_PACKAGE:?}" "${MIN_SDK:?}" "${TARGET_SDK:?}"
JAVA=java; JAVAP=javap
if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/javap" ]; then JAVA=$JAVA_HOME/bin/java; JAVAP=$JAVA_HOME/bin/javap; fi

# aapt wrapper: fails the build on a non-zero exit, hides the harmless warnings caused by the
# sparse attr ids of the framework supplement
run_aapt() {
  local log rc=0
  log=$(mktemp)
  aapt "$@" > "$log" 2>&1 || rc=$?
  grep -vE '^ResourceType W .*([Ee]ntry (count|identifier)|is beyond type entryCount)|^warning: Package not found for resource #0101' "$log" || true
  rm -f "$log"
  [ "$rc" -eq 0 ] || { echo "[android-res] aapt $1 failed (exit $rc)" >&2; exit 1; }
}
AARS=$TARGET/aars; OUT=$TARGET/android; RGEN=$TARGET/generated-sources/r
# target/classes doubles as the aar classpath (it is on every compile/kapt/test classpath), so it is
# rebuilt from scratch on every run: stale app classes there would confuse kapt/Hilt (a previous
# build's processedrootsentinel makes Hilt skip generating the Dagger components).
rm -rf "$TARGET/classes" "$TARGET/test-classes"
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$OUT" "$RGEN"
rm -rf "$TARGET/src-main"; cp -r "$BASEDIR/src/main/java" "$TARGET/src-main"
(cd "$TARGET/src-main" && grep -vE '^[[:space:]]*(#|!|$)' "$BASEDIR/tools/build-excludes.txt" | while read -r p; do rm -rf $p; done)
(cd "$BASEDIR/src/main/java" && sed -n 's/^!//p' "$BASEDIR/tools/build-excludes.txt" | while read -r p; do cp --parents $p "$TARGET/src-main/"; done)

# 0. unpack aars listed by dependency:build-classpath (plexus-archiver has no 'aar' unarchiver)
for scope in main test; do
  rm -rf "${AARS:?}/$scope"; mkdir -p "$AARS/$scope"
  [ -s "$AARS/$scope.txt" ] || continue
  { tr ':' '\n' < "$AARS/$scope.txt"; echo; } | while read -r aar; do   # (file has no trailing newline)
    [ -n "$aar" ] || continue
    unzip -qo "$aar" -d "$AARS/$scope/$(basename "$aar" .aar)"
  done
done
# aapt (v1) does not know aapt2's <id name="x"/> shorthand: rewrite to <item type="id" name="x"/>
{ grep -rlE '<id name=' "$AARS"/*/*/res/values* 2>/dev/null || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'

# Debian's framework-res.apk is API 29, and aapt 10 cannot parse the API-35 resources.arsc inside
# android-all. Libraries reference newer public android:attrs (e.g. android:lStar, API 31), so build
# a small "framework supplement" package (package android, id 0x01) declaring every public attr of
# android-all's android.R$attr that framework-res lacks, with its real id; aapt gets both via -I.
FW_ATTRS=$OUT/framework-attrs.txt
aapt dump resources "$FRAMEWORK_RES" 2>/dev/null | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\): flags=0x40000000.*#\1#p' > "$FW_ATTRS"
SUPP=$OUT/framework-supplement
rm -rf "$SUPP"; mkdir -p "$SUPP/res/values" "$SUPP/classes"
(cd "$SUPP/classes" && unzip -qo "$ANDROID_ALL" 'android/R$attr.class')
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SUPP/AndroidManifest.xml"
{ echo '<resources>'
  "$JAVAP" -constants -cp "$SUPP/classes" 'android.R$attr' | sed -n 's/.* static final int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/\1 \2/p' |
    while read -r name id; do
      grep -qx "$name" "$FW_ATTRS" && continue
      printf '  <attr name="%s"/><public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$name" "$id"
      echo "$name" >> "$FW_ATTRS"
    done
  echo '</resources>'; } > "$SUPP/res/values/public.xml"
run_aapt package -f -x -M "$SUPP/AndroidManifest.xml" -S "$SUPP/res" -F "$OUT/framework-supplement.apk"
echo "[android-res] framework supplement: $(grep -c '<public' "$SUPP/res/values/public.xml") public attrs newer than framework-res.apk"
# fallback: references to android:attrs known to neither (newer than android-all) are dropped
{ grep -rlE 'name="android:' "$AARS"/*/*/res/values* 2>/dev/null || true; } | xargs -r perl -i -ne '
  BEGIN { open(F, "<", "'"$FW_ATTRS"'") or die; while (<F>) { chomp; $ok{$_} = 1 } close F }
  if (/<(?:attr|item) name="android:([A-Za-z0-9_]+)"/) { my $a = $1;
    if (!$ok{$a} && (/\/>\s*$/ || /<\/item>\s*$/)) { print STDERR "[android-res] dropped android:$a from $ARGV\n"; next } }
  print'

# 1. classes
for scope in main test; do
  dest=$TARGET/classes; [ $scope = test ] && dest=$TARGET/test-classes
  for d in "$AARS/$scope"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
done

# 2a. merged manifest: app + all aar manifests, with AGP's own merger (com.android.manifmerger.Merger).
#     aapt compiles it into resources.ap_, and that binary manifest is where Robolectric (binary
#     resources mode) takes the package's activities/services/providers from: e.g. ui-test-manifest's
#     ComponentActivity for createComposeRule(), androidx.startup, Firebase's ComponentDiscoveryService.
LIBS=$(ls "$AARS"/main/*/AndroidManifest.xml "$AARS"/test/*/AndroidManifest.xml 2>/dev/null | paste -sd: -)
"$JAVA" -cp "$MERGER_CP" com.android.manifmerger.Merger --main "$BASEDIR/src/main/AndroidManifest.xml" \
  --libs "$LIBS" --property PACKAGE="$APP_PACKAGE" \
  --property MIN_SDK_VERSION="$MIN_SDK" --property TARGET_SDK_VERSION="$TARGET_SDK" \
  --remove-tools-declarations --log WARNING --out "$OUT/AndroidManifest.xml"
echo "[android-res] merged manifest: $(grep -cE '<(activity|service|receiver|provider)([ >]|$)' "$OUT/AndroidManifest.xml") components from $(echo "$LIBS" | tr ':' '\n' | wc -l) library manifests"

# 2b. resources
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for d in "$AARS"/main/*/ "$AARS"/test/*/; do
  [ -d "$d" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "${d}res")
  if [ -f "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$RGEN"/*
run_aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$OUT/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" -I "$OUT/framework-supplement.apk" \
  "${RES_ARGS[@]}" \
  -J "$RGEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
echo "[android-res] aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PACKAGE + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"

# 3. Robolectric build-system API
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
