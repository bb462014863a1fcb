#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, links the app's resources with theirs
# (Debian's aapt2 against framework-res.apk), and writes R, the resource apk and Robolectric's config.
set -euo pipefail
FW=$1
cd "$(dirname "$0")"
APP=$(cd .. && pwd)
T=$PWD/target
X=$T/aar-x
rm -rf "$X" "$T/res-compiled" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/res-compiled" "$T/generated-sources/r"

overlays=()
packages=()
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$X/$name
  unzip -q -o "$aar" -d "$dir"
  if [ -e "$T/aar/main/$name.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt2 2.19 knows API 29: leave out folders for newer platforms, inline <macro>s, drop android:lStar.
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
    if grep -rqs '<macro ' "$dir"/res/values*; then
      find "$dir/res" -name '*.xml' -print0 | MACRO_DIR="$dir" xargs -0 perl -0pi -e '
        BEGIN { for my $f (glob($ENV{MACRO_DIR} . "/res/values*/*.xml")) { local $/; open my $h, "<", $f; my $x = <$h>;
          while ($x =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $m{$1} = $2 } } }
        s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; s/\@macro\/([\w.]+)/$m{$1}/g'
    fi
    grep -rls 'name="android:lStar"' "$dir"/res/values* | xargs -r perl -pi -e 's/^\s*<attr name="android:lStar"\s*\/>\s*\n//' || true
    aapt2 compile --dir "$dir/res" -o "$T/res-compiled/$name.zip"
    overlays+=(-R "$T/res-compiled/$name.zip")
  fi
done
rm -f "$T"/classes/META-INF/*.SF "$T"/classes/META-INF/*.RSA "$T"/classes/module-info.class "$T"/test-classes/module-info.class


aapt2 compile --dir "$APP/src/main/res" -o "$T/res-compiled/app.zip"
assets=()
[ -d "$APP/src/main/assets" ] && assets=(-A "$APP/src/main/assets")
aapt2 link -I "$FW" --manifest "$APP/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${overlays[@]}" -R "$T/res-compiled/app.zip" "${assets[@]}" \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -o "$T/resources.ap_"

# androidx.core reads ColorStateListItem_android_lStar, whose attr framework-res (API 29) lacks: point it
# at the library's own lStar attr.
grep -rl 'ColorStateListItem_lStar=' "$T/generated-sources/r" | xargs -r perl -pi -e \
  's/^(\s*)public static (final )?int ColorStateListItem_lStar=(\w+);/$&\n$1public static $2int ColorStateListItem_android_lStar=$3;/'

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$APP/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=de.fenranex.evag.efmobil
PROPS
