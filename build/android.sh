#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar/{main,test}, puts their
# classes on the main and test class paths, and runs aapt over the app's and the libraries'
# resources: R.java for every package, and target/resources.ap_ for Robolectric.
set -e
framework_res=$1
cd target
rm -rf unpacked assets generated-sources/r
mkdir -p classes test-classes assets generated-sources/r
res=()
for scope in main test; do
    for aar in aar/$scope/*.aar; do
        dir=unpacked/$scope/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        out=$([ $scope = main ] && echo classes || echo test-classes)
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        [ $scope = main ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
        [ $scope = main ] && [ -d "$dir/assets" ] && cp -r "$dir/assets/." assets/
    done
done
cp -r ../src/main/assets/. assets/
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$framework_res" \
    -S ../src/main/res "${res[@]}" -A assets -J generated-sources/r -F resources.ap_ \
    --extra-packages android.support.design:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:com.bumptech.glide:uk.co.chrisjenx.calligraphy:com.etiennelawlor.discreteslider.library
