#!/usr/bin/env bash
# Builds the stand-in for the native library "H264Decoder" (stubs/H264Decoder.c) into $1
# (default target/native) as libH264Decoder.so. Needs gcc, libavcodec-dev and libswscale-dev.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/../target/native}
mkdir -p "$out"
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -o "$out/libH264Decoder.so" "$here/H264Decoder.c" \
  -I"$java_home/include" -I"$java_home/include/linux" \
  $(pkg-config --cflags --libs libavcodec libswscale libavutil)
