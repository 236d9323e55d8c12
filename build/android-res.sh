#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build without Gradle or the Android SDK.
# Called by maven-antrun-plugin in generate-sources; inputs come as environment variables.
#  1. unpacks every AAR listed in $AAR_LIST (main scopes) and $TEST_AAR_LIST (all scopes), both
#     written by dependency:build-classpath, into $AARS_DIR/<artifactId>-<version>/
#  2. unpacks each AAR's classes.jar (and libs/*.jar) into $CLASSES_DIR (target/classes), or into
#     $TEST_CLASSES_DIR for test-only AARs: this is how AAR classes reach javac's and surefire's
#     class path (Maven puts no AAR on a class path)
#  3. compiles the app's res/ together with the res/ of every main AAR with Debian's aapt against
#     framework-res.apk, writes R.java for the app package, for $EXTRA_PACKAGES and for every AAR
#     that has resources (all with the same ids), and packages the resource apk Robolectric loads.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail

AAPT=${AAPT:-aapt}
FRAMEWORK_APK=${FRAMEWORK_APK:-/usr/share/android-framework-res/framework-res.apk}
: "${AAR_LIST:?}" "${TEST_AAR_LIST:?}" "${AARS_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
: "${MANIFEST:?}" "${RES_DIR:?}" "${GEN_DIR:?}" "${OUT_APK:?}"
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
ASSETS_DIR=${ASSETS_DIR:-}
SELF=${BASH_SOURCE[0]}

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null 2>&1 ||
    { echo "android-res.sh: $tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_APK" ] ||
  { echo "android-res.sh: $FRAMEWORK_APK missing: apt-get install android-framework-res" >&2; exit 1; }

# the lists are one line, ':'-separated, without a trailing newline
IFS=: read -r -a main_aars < "$AAR_LIST" || true
IFS=: read -r -a all_aars < "$TEST_AAR_LIST" || true
aar_dir() { echo "$AARS_DIR/$(basename "$1" .aar)"; }
is_main() { local a; for a in "${main_aars[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

# --- 1 + 2: unpack AARs (again only when the lists or this script changed) ------------------
stamp="$AARS_DIR/.unpacked"
if ! cat "$AAR_LIST" "$TEST_AAR_LIST" | cmp -s - "$stamp" || [ "$SELF" -nt "$stamp" ] ||
   [ ! -f "$CLASSES_DIR/.aars-unpacked" ]; then
  rm -rf "$AARS_DIR"
  mkdir -p "$AARS_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"
  for aar in "${all_aars[@]}"; do
    dir=$(aar_dir "$aar")
    unzip -q -o "$aar" -d "$dir"
    if is_main "$aar"; then dest=$CLASSES_DIR; else dest=$TEST_CLASSES_DIR; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    if [ -d "$dir/res" ]; then
      # AAR res/ is written for aapt2; rewrite what aapt (1) rejects:
      #   <id name="x"/>                      -> <item type="id" name="x"/>
      #   <attr format="f" name="android:x"/> -> <attr name="android:x"/> (a reference to a
      #                                          framework attr must not redefine its format)
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      #   "@id/x" before the "@+id/x" that creates it (aapt2 allows it) -> "@+id/x"
      find "$dir/res" -name '*.xml' ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  cat "$AAR_LIST" "$TEST_AAR_LIST" > "$stamp"
  touch "$CLASSES_DIR/.aars-unpacked"
fi

# --- 3: aapt (skipped when nothing changed, so that javac need not recompile R) -------------
symbols_dir=$(dirname "$OUT_APK")
inputs=("$MANIFEST" "$RES_DIR" "$stamp" "$SELF")
if [ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ]; then inputs+=("$ASSETS_DIR"); fi
if [ -f "$OUT_APK" ] && [ -d "$GEN_DIR" ] &&
   [ "$EXTRA_PACKAGES" = "$(cat "$symbols_dir/.extra-packages" 2>/dev/null)" ] &&
   [ -z "$(find "${inputs[@]}" -newer "$OUT_APK" -print -quit)" ]; then
  echo "android-res.sh: resources up to date"
  exit 0
fi

manifest_package() { grep -oE '(^|[[:space:]])package="[^"]+"' "$1" | head -n 1 | sed -E 's/.*package="([^"]+)"/\1/'; }

# The app's res/ first: on a clash the first -S wins (checked: an app string overrides appcompat's).
res_args=(-S "$RES_DIR")
for aar in "${main_aars[@]}"; do
  dir=$(aar_dir "$aar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
asset_args=()
if [ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ]; then asset_args=(-A "$ASSETS_DIR"); fi

rm -rf "$GEN_DIR"
mkdir -p "$GEN_DIR" "$symbols_dir"
echo "android-res.sh: aapt with $(( ${#res_args[@]} / 2 )) res dirs"
# R.java with every resource, for the app package and each of $EXTRA_PACKAGES (same ids)
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_APK" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$GEN_DIR" \
  ${EXTRA_PACKAGES:+--extra-packages "$EXTRA_PACKAGES"} \
  --output-text-symbols "$symbols_dir" \
  -F "$OUT_APK.tmp"

# An AAR with resources (non-empty R.txt) reads its own R class at run time. Like Gradle, give it
# an R with only the symbols of its R.txt, valued from the app's R.txt (aapt's full R for ~25
# libraries would be ~60 MB of Java source).
app_package=$(manifest_package "$MANIFEST")
declare -A lib_symbols=()
for aar in "${main_aars[@]}"; do
  dir=$(aar_dir "$aar")
  [ -s "$dir/R.txt" ] || continue
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  case ":$app_package:$EXTRA_PACKAGES:" in *":$pkg:"*) continue ;; esac
  lib_symbols[$pkg]+="$dir/R.txt "
done
for pkg in "${!lib_symbols[@]}"; do
  out="$GEN_DIR/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { sym[$2 " " $3] = $0; next }            # the app R.txt: every symbol, final ids
    {
      key = $2 " " $3
      if (key in done) next
      done[key] = 1
      if (!(key in sym)) { missing++; next }
      if (!($2 in body)) order[++n] = $2
      split(sym[key], f, " ")
      if (f[1] == "int[]") {
        v = sym[key]; sub(/^[^{]*\{/, "", v); sub(/\}.*$/, "", v)
        body[$2] = body[$2] "        public static int[] " f[3] " = {" v "};\n"
      } else {
        body[$2] = body[$2] "        public static int " f[3] " = " f[4] ";\n"
      }
    }
    END {
      printf "/* Generated by android-res.sh from R.txt. */\npackage %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
      print "}"
      if (missing) printf "android-res.sh: warning: %d symbols of %s not in the app R.txt\n", missing, pkg > "/dev/stderr"
    }' "$symbols_dir/R.txt" ${lib_symbols[$pkg]} > "$out"
done
echo "android-res.sh: R classes for $app_package, $EXTRA_PACKAGES and ${#lib_symbols[@]} libraries"
printf '%s' "$EXTRA_PACKAGES" > "$symbols_dir/.extra-packages"
mv -f "$OUT_APK.tmp" "$OUT_APK"
