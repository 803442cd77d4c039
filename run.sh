#!/bin/sh
# Starts the stand-in server (stubs/server on 127.0.0.1:8080) and the program in the emulator's window,
# under Xvfb where there is no display.
cd "$(dirname "$0")"
if [ -z "$DISPLAY" ]; then
	exec xvfb-run -a -s "-screen 0 1024x768x24" "$0"
fi
python3 -m http.server 8080 --bind 127.0.0.1 --directory stubs/server &
trap 'kill $!' EXIT
mvn -q compile exec:java
