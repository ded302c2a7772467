#!/bin/bash
# Run by Maven in generate-sources: puts the support library's AARs (copied to target/aars) into the
# build. Their classes go into target/classes; aapt compiles their res/ with the app's own into the
# resource apk and the R classes; test_config.properties tells Robolectric where the apk is.
set -e
t=$PWD/target
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r" "$t/aar"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
	d=$t/aar/$(basename "$aar" .aar)
	rm -rf "$d"
	unzip -qo "$aar" -d "$d"
	for jar in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
	done
	if [ -s "$d/R.txt" ]; then
		res+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
	-J "$t/generated-sources/r" -F "$t/korben.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/korben.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.telroria.korben
END
