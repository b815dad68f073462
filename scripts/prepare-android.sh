#!/bin/sh
# Does what Android's build tools would do for this app before javac runs (Maven calls it in
# generate-sources): puts the support library AARs' classes on the class path, makes the
# database asset from its SQL text, runs Debian's aapt for the R classes and the resource apk,
# and tells Robolectric where these are.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/assets $T/generated-sources/r
mkdir -p $T/aar $T/assets $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

packages=""
res=""
for aar in $T/aars/*.aar; do
	name=$(basename "$aar" .aar)
	unzip -qo "$aar" -d $T/aar/$name
	# androidx.test:monitor comes with Robolectric, which needs it: surefire adds its jar to the
	# tests' class path
	[ "$name" = monitor ] && continue
	[ -f $T/aar/$name/classes.jar ] && unzip -qo $T/aar/$name/classes.jar -d $T/classes
	pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -n 1)
	packages="$packages${packages:+:}$pkg"
	[ -d $T/aar/$name/res ] && res="$res -S $T/aar/$name/res"
done

cp -r src/main/assets/. $T/assets/
sqlite3 $T/assets/sydafen.db < src/main/database/sydafen.sql

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
	-A $T/assets -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$packages" \
	-F $T/sydafen.apk

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/sydafen.apk
android_custom_package=com.sydafen.cat
PROPS
