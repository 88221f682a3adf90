#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks each AAR that Maven copied into
# $1 (target/aars), then makes R.java into $2 and the resource apk $3 with Debian's aapt,
# linking the app's res/ with each AAR's res/.
set -euo pipefail
aars=$1 gen=$2 apk=$3
res_dirs=() packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
mkdir -p "$gen" src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$apk" --extra-packages "$(IFS=:; echo "${packages[*]}")"
