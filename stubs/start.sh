#!/usr/bin/env bash
# Stand-in start: builds the plug-in, starts the stand-in Discord webhook receiver on PORT (8765 by
# default) and runs the stand-in server in run/, the plug-in's config.yml there pointing its webhook
# at the receiver with alerts on. Type "stop" to end.
set -eu
cd "$(dirname "$0")/.."
port="${PORT:-8765}"
mvn -q package -DskipTests
cp="$PWD/target/powerhouse-1.0.jar:$PWD/target/powerhouse-1.0-standin.jar:$PWD/target/lib/*"
java -cp "$cp" standin.WebhookReceiver "$port" &
receiver=$!
trap 'kill $receiver' EXIT
until (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null; do sleep 0.2; done
mkdir -p run/plugins/Powerhouse
printf 'discord:\n  webhook-url: "http://localhost:%s/webhook"\n  enabled: true\n' "$port" > run/plugins/Powerhouse/config.yml
cd run
java -cp "$cp" standin.StandInServer
