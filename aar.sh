#!/usr/bin/env bash
# Build step called by pom.xml: "unpack" opens each AAR Maven copied to target/aar-files;
# "link" puts their classes on the class path and makes R with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=$PWD/target
if [ "$1" = unpack ]; then
    for f in $T/aar-files/*.aar; do
        n=$(basename $f .aar); mkdir -p $T/aar/$n; unzip -qo $f -d $T/aar/$n
    done
    exit 0
fi
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=""; pkgs=""
for d in $T/aar/*; do
    n=$(basename $d); out=$T/classes
    case $n in
        monitor|espresso-idling-resource) out=$T/test-classes ;;
        *) [ -d $d/res ] && res="$res -S $d/res"
           pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)" ;;
    esac
    for j in $d/classes.jar $d/libs/*.jar; do
        [ -f $j ] && unzip -qo $j -x 'META-INF/*' -d $out
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${pkgs#:}
