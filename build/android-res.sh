#!/bin/bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar/{main,test},
# puts their classes on the class path, and runs Debian's aapt over the app's and the AARs'
# resources, which gives R.java for every package and the resource apk that Robolectric loads.
set -euo pipefail
BASE="$1"
TARGET="$2"
AAR="$TARGET/aar"
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r" "$TARGET/android"
JETIFIER_CP=$(ls "$TARGET"/jetifier/*.jar | tr '\n' ':')

unpack() {  # $1 = scope folder, $2 = where the classes go
    for f in "$AAR/$1"/*.aar; do
        [ -e "$f" ] || continue
        local name dir
        name=$(basename "$f" .aar)
        dir="$AAR/$1/$name"
        [ -d "$dir" ] && continue
        # material-dialogs, its progress bar and materialloadingprogressbar still use android.support:
        # rewrite them to androidx
        case "$name" in
            com.afollestad.*|me.zhanghai.*|com.lsjwzh.*)
                java -cp "$JETIFIER_CP" "$BASE/build/Jetify.java" "$f" "$f.jetified" 2>/dev/null
                # an AAR already rewritten gives no output
                if [ -f "$f.jetified" ]; then mv "$f.jetified" "$f"; fi ;;
        esac
        mkdir -p "$dir"
        unzip -q -o "$f" -d "$dir"
        # aapt1 wants <item type="id"> where newer AARs write <id>
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        fi
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
        for j in "$dir"/libs/*.jar; do
            [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'
        done
    done
    return 0
}
unpack main "$TARGET/classes"
unpack test "$TARGET/test-classes"

RES_ARGS=(-S "$BASE/src/main/res")
PACKAGES="cn.melnetra.android.common"
for dir in "$AAR"/main/*/; do
    [ -d "$dir/res" ] || continue
    RES_ARGS+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        PACKAGES="$PACKAGES:$pkg"
    fi
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
CMD=(aapt package -f -m --auto-add-overlay --no-version-vectors
     -M "$BASE/src/main/AndroidManifest.xml"
     -I /usr/share/android-framework-res/framework-res.apk
     "${RES_ARGS[@]}" "${ASSETS[@]}"
     -J "$TARGET/generated-sources/r"
     --extra-packages "$PACKAGES"
     -F "$TARGET/android/resources.ap_")
echo "${CMD[@]}" > "$TARGET/android/aapt-command.txt"
"${CMD[@]}"
