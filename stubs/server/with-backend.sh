#!/usr/bin/env bash
# Runs a command with the backend stand-in (ubi.php under php -S) serving on 127.0.0.1:8765, the
# address of the app's serveraddress setting; its data goes to $UBI_DATA (a new temp folder if unset).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
export UBI_DATA=${UBI_DATA:-$(mktemp -d)}
php -S 127.0.0.1:8765 -t "$here" > "$UBI_DATA/php.log" 2>&1 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
  php -r 'exit(@file_get_contents("http://127.0.0.1:8765/ubi.php?action=ciudades") ? 0 : 1);' && break
  sleep 0.2
done
"$@"
