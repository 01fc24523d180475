#!/usr/bin/env bash
# Prepares an Android app for a plain Maven build + Robolectric (binary resources):
#  1. unpacks every AAR listed in $AAR_MAIN_LIST (and the test-only ones in $AAR_TEST_LIST),
#     in Maven's class path order, into $WORK_DIR/<artifact>-<version>/;
#  2. copies the classes of each AAR (classes.jar and libs/*.jar) into $CLASSES_DIR
#     (test-only AARs into $TEST_CLASSES_DIR), i.e. onto Maven's class paths;
#  3. rewrites the few AAR resource constructs that aapt v1 rejects (aapt1_fixups below);
#  4. runs `aapt package` (v1) over the app's res plus every AAR's res, linking against
#     $FRAMEWORK_RES: the binary resources (+ manifest, assets) go to $RES_APK, R.java for
#     the app and for every library package with resources to $GEN_DIR (see R_MODE);
#  5. writes com/android/tools/test_config.properties under $TEST_CONFIG_DIR, which
#     Robolectric reads to find the manifest and the resource APK.
# All inputs come from environment variables set in pom.xml (exec-maven-plugin).
set -euo pipefail
shopt -s inherit_errexit

for v in AAPT FRAMEWORK_RES MANIFEST RES_DIR PACKAGE AAR_MAIN_LIST AAR_TEST_LIST WORK_DIR \
         CLASSES_DIR TEST_CLASSES_DIR GEN_DIR RES_APK TEST_CONFIG_DIR; do
  if [ -z "${!v:-}" ]; then echo "android-prep: $v is not set" >&2; exit 2; fi
done
MAX_RES_API=${MAX_RES_API:-29}
command -v unzip >/dev/null || { echo "android-prep: needs unzip (apt-get install unzip)" >&2; exit 2; }
[ -x "$AAPT" ] || { echo "android-prep: no aapt at $AAPT (apt-get install aapt)" >&2; exit 2; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: no $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 2; }

# Maven's build-classpath output: one line, entries separated by ':' (may be empty).
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$AAR_MAIN_LIST")
mapfile -t ALL_TEST_AARS < <(read_list "$AAR_TEST_LIST")
TEST_AARS=()
for a in "${ALL_TEST_AARS[@]}"; do
  skip=
  for m in "${MAIN_AARS[@]}"; do [ "$a" = "$m" ] && skip=1 && break; done
  [ -z "$skip" ] && TEST_AARS+=("$a")
done

# Rewrites AAR resources that newer AGP/aapt2 write but aapt v1 rejects (AAPT1_FIXUPS=0: off):
#  - <id name="x"/>                     -> <item type="id" name="x"/>
#    ("Found tag id where item is expected"; lifecycle >= 2.3, savedstate >= 1.1, ...)
#  - <attr format="..." name="android:y"/> inside declare-styleable -> <attr name="android:y"/>
#    ("Attribute "android:alpha" has already been defined"; constraintlayout 2.x, ...)
#  - <dimen name="x">30%</dimen> -> <item name="x" type="dimen" format="fraction">30%</item>
#    ("Fraction types not allowed"; material >= 1.5)
#  - <attr name="android:lStar"/> (API 31) in a declare-styleable -> a private attr
#    <attr name="android_lStar" format="float"/>: same R.styleable field name
#    (ColorStateListItem_android_lStar) so core >= 1.7 still links and runs, but an
#    android:lStar in XML is never read ("unable to find attribute android:lStar")
#  - res/*-vNN/ with NN > $MAX_RES_API (default 29, the framework-res.apk's API level) are
#    dropped: they refer to framework resources aapt cannot find in framework-res.apk
#    ("No resource found ... '@android:color/system_neutral1_1000'"; material >= 1.5)
#  - "@id/x" in layouts etc. -> "@+id/x": aapt v1 cannot resolve an id that the same file
#    only declares further down ("No resource found that matches the given name (at
#    'checkedButton' with value '@id/...')"; material >= 1.4)
aapt1_fixups() {
  [ -d "$1" ] || return 0
  local d v
  for d in "$1"/*-v[0-9]*; do
    [ -d "$d" ] || continue
    v=$(basename "$d" | sed -E 's/.*-v([0-9]+).*/\1/')
    if [ "$v" -gt "$MAX_RES_API" ]; then rm -rf "$d"; fi
  done
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]*)">([-+0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
  find "$1" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  expand_macros "$1"
}

# <macro name="m">?attr/x</macro> (aapt2 only; material >= 1.7: "Found tag macro where item
# is expected"): aapt2 substitutes @macro/m at compile time, so do the same here (perl, which
# Debian always has) and drop the definitions. Macros may refer to other macros.
expand_macros() {
  local files
  grep -rqs '<macro ' "$1"/values* || return 0
  mapfile -t files < <(grep -rls -e '<macro ' -e '@macro/' "$1")
  perl -e '
    my %m;
    for my $f (@ARGV) {
      open my $in, "<", $f or die; local $/; my $t = <$in>;
      $m{$1} = $2 while $t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g;
    }
    for (1 .. 5) { s{\@macro/([\w.]+)}{$m{$1} // "\@macro/$1"}ge for values %m }
    for my $f (@ARGV) {
      open my $in, "<", $f or die; local $/; my $t = <$in>; close $in;
      $t =~ s{[ \t]*<macro name="[^"]+">[^<]*</macro>\n?}{}g;
      $t =~ s{\@macro/([\w.]+)}{$m{$1} // die "undefined macro $1 in $f\n"}ge;
      open my $out, ">", $f or die; print $out $t; close $out;
    }' "${files[@]}"
}

# explode <aar> -> prints the directory it was unpacked to (reused while the .aar and the
# fix-up settings are unchanged)
AAPT1_FIXUPS=${AAPT1_FIXUPS:-1}
STAMP="fixups=$AAPT1_FIXUPS max_res_api=$MAX_RES_API"
explode() {
  local aar=$1 x
  x="$WORK_DIR/$(basename "$aar" .aar)"
  if [ "$(cat "$x/.unpacked" 2>/dev/null)" != "$STAMP" ] || [ "$aar" -nt "$x/.unpacked" ]; then
    rm -rf "$x" && mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    if [ "$AAPT1_FIXUPS" = 1 ]; then aapt1_fixups "$x/res"; fi
    echo "$STAMP" > "$x/.unpacked"
  fi
  echo "$x"
}

# copy_classes <unpacked aar dir> <class output dir>
copy_classes() {
  local j
  mkdir -p "$2"
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  return 0
}

mkdir -p "$WORK_DIR"
RES_ARGS=(-S "$RES_DIR")
EXTRA_PKGS=()
for aar in "${MAIN_AARS[@]}"; do
  x=$(explode "$aar")
  copy_classes "$x" "$CLASSES_DIR"
  # a library needs an R class at run time iff its R.txt lists anything
  if [ -s "$x/R.txt" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$PACKAGE" ] && [[ " ${EXTRA_PKGS[*]} " != *" $pkg "* ]]; then
      EXTRA_PKGS+=("$pkg")
    fi
  fi
  # first -S wins in aapt: app first, then libraries in Maven class path order
  # (a library comes before the libraries it depends on)
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then RES_ARGS+=(-S "$x/res"); fi
done
for aar in "${TEST_AARS[@]}"; do
  x=$(explode "$aar")
  copy_classes "$x" "$TEST_CLASSES_DIR"
done

rm -rf "$GEN_DIR" && mkdir -p "$GEN_DIR" "$(dirname "$RES_APK")"
# javac gets an empty -sourcepath (pom.xml) so that excluded files stay out
[ -n "${EMPTY_SOURCEPATH:-}" ] && mkdir -p "$EMPTY_SOURCEPATH"
AAPT_ARGS=(package -f -m --auto-add-overlay --no-version-vectors
           -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}"
           -J "$GEN_DIR" -F "$RES_APK")
# R_MODE=copies: aapt writes a full copy of the app's R for every library package
#   (--extra-packages); simple, but ~50k lines of source per library to compile.
# R_MODE=stubs (default): aapt writes the app's R only, its nested classes lose "final",
#   and each library gets an R whose nested classes extend the app's: the libraries'
#   compiled code reads R fields with getstatic at run time, and the JVM resolves a static
#   field through superclasses, so androidx.appcompat.R$attr.actionBarSize finds
#   <app package>.R$attr.actionBarSize. Same values, a fraction of the compile time.
R_MODE=${R_MODE:-stubs}
if [ "$R_MODE" = copies ] && [ ${#EXTRA_PKGS[@]} -gt 0 ]; then
  AAPT_ARGS+=(--extra-packages "$(IFS=:; echo "${EXTRA_PKGS[*]}")")
fi
if [ -n "${ASSETS_DIR:-}" ] && [ -d "$ASSETS_DIR" ]; then AAPT_ARGS+=(-A "$ASSETS_DIR"); fi
[ -n "${AAPT_VERBOSE:-}" ] && echo "$AAPT ${AAPT_ARGS[*]}" >&2
"$AAPT" "${AAPT_ARGS[@]}"

if [ "$R_MODE" = stubs ]; then
  APP_R="$GEN_DIR/${PACKAGE//.//}/R.java"
  sed -i -E 's/^(    public static) final (class [A-Za-z_]+ \{)/\1 \2/' "$APP_R"
  mapfile -t R_TYPES < <(sed -n -E 's/^    public static class ([A-Za-z_]+) \{.*/\1/p' "$APP_R")
  for pkg in "${EXTRA_PKGS[@]}"; do
    mkdir -p "$GEN_DIR/${pkg//.//}"
    {
      echo "/* Generated by tools/android-prep.sh: fields are inherited from $PACKAGE.R */"
      echo "package $pkg;"
      echo
      echo "public final class R {"
      echo "    private R() {}"
      for t in "${R_TYPES[@]}"; do
        echo "    public static final class $t extends $PACKAGE.R.$t { private $t() {} }"
      done
      echo "}"
    } > "$GEN_DIR/${pkg//.//}/R.java"
  done
fi

mkdir -p "$TEST_CONFIG_DIR/com/android/tools"
cat > "$TEST_CONFIG_DIR/com/android/tools/test_config.properties" <<EOF
# written by tools/android-prep.sh; read by Robolectric (DefaultManifestFactory)
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_custom_package=$PACKAGE
EOF
echo "android-prep: ${#MAIN_AARS[@]} AARs (+${#TEST_AARS[@]} test-only), R classes for $PACKAGE + ${#EXTRA_PKGS[@]} library packages"
