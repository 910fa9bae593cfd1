<?php
// Stand-in for the app's real upload endpoint (which can't be had), written for tests and
// local runs: saves the first posted file beside this script; php -S serves it back as /ubi/gmi/<name>.
header('Content-Type: text/plain; charset=utf-8');
$f = $_FILES ? reset($_FILES) : null;
$name = $f ? basename((string) $f['name']) : '';
if (!$f || $f['error'] !== UPLOAD_ERR_OK || $name === '' || !move_uploaded_file($f['tmp_name'], __DIR__ . '/' . $name)) {
    echo '3rr0r: upload failed';
} else {
    echo 'ok ' . $name;
}
