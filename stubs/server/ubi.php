<?php
// Stand-in for the app's real backend (which can't be had), written for tests and
// local runs: php -S 127.0.0.1:8765 -t stubs/server  (data dir: $UBI_DATA or a temp dir).
header('Content-Type: text/plain; charset=utf-8');

const POST_COLS = ['idpost', 'categoria', 'fechapost', 'urlimg', 'idusuario', 'nombresitio',
    'ciudadsitio', 'paissitio', 'nombreevento', 'dirsitio', 'ubicaciongps', 'fechainicia', 'hraini',
    'fechafinaliza', 'hrafin', 'descripcionevento', 'telefono', 'free', 'diassemana', 'finpost', 'destacado'];

function p($name) {
    if (!isset($_REQUEST[$name])) throw new Exception("missing parameter $name");
    return (string) $_REQUEST[$name];
}

function rows($db, $sql, $args) {
    $st = $db->prepare($sql);
    $st->execute($args);
    return json_encode($st->fetchAll(PDO::FETCH_ASSOC), JSON_UNESCAPED_UNICODE);
}

function count_of($db, $sql, $args) {
    $st = $db->prepare($sql);
    $st->execute($args);
    return (string) (int) $st->fetchColumn();
}

function run($db, $sql, $args) {
    $db->prepare($sql)->execute($args);
    return 'ok';
}

function open_db() {
    $dir = getenv('UBI_DATA') ?: sys_get_temp_dir() . '/ubi-standin';
    if (!is_dir($dir) && !mkdir($dir, 0777, true) && !is_dir($dir)) throw new Exception("cannot create $dir");
    $db = new PDO('sqlite:' . $dir . '/ubi.db');
    $db->setAttribute(PDO::ATTR_ERRMODE, PDO::ERRMODE_EXCEPTION);
    $db->exec('PRAGMA busy_timeout = 5000');
    $db->exec('CREATE TABLE IF NOT EXISTS clasificacion (categoria TEXT PRIMARY KEY)');
    $db->exec('CREATE TABLE IF NOT EXISTS ciudades (ciudad TEXT PRIMARY KEY)');
    $db->exec('CREATE TABLE IF NOT EXISTS usuarios (usuario TEXT PRIMARY KEY, clave TEXT NOT NULL)');
    $db->exec('CREATE TABLE IF NOT EXISTS posts (' . implode(' TEXT, ', POST_COLS) . ' TEXT, PRIMARY KEY (idpost))');
    $db->exec('CREATE TABLE IF NOT EXISTS vistas (idvista TEXT PRIMARY KEY, idpost TEXT, cel TEXT)');
    $db->exec('CREATE TABLE IF NOT EXISTS estrellas (idstart TEXT PRIMARY KEY, idpost TEXT, cel TEXT)');
    $db->exec('CREATE TABLE IF NOT EXISTS sugerencias (id INTEGER PRIMARY KEY, sugerencia TEXT, cel TEXT, fecha TEXT)');
    $seed = [
        'INSERT OR IGNORE INTO clasificacion (categoria) VALUES (?)' =>
            [['EVENTO'], ['BAILAR'], ['COMER'], ['COMPRAR'], ['TURISMO'], ['DEPORTE'], ['DIVERTIRME']],
        'INSERT OR IGNORE INTO ciudades (ciudad) VALUES (?)' =>
            [['Valledupar, Cesar, Colombia'], ['Bogotá, Cundinamarca, Colombia'], ['Santa Marta, Magdalena, Colombia']],
        'INSERT OR IGNORE INTO usuarios (usuario, clave) VALUES (?, ?)' => [['publicador', 'evento2026']],
    ];
    foreach ($seed as $sql => $list) {
        $st = $db->prepare($sql);
        foreach ($list as $args) $st->execute($args);
    }
    return $db;
}

try {
    $db = open_db();
    $cols = implode(', ', POST_COLS);
    switch ($_REQUEST['action'] ?? '') {
        case 'clasificacion':
            echo rows($db, 'SELECT categoria FROM clasificacion ORDER BY rowid', []); break;
        case 'ciudades':
            echo rows($db, 'SELECT ciudad FROM ciudades ORDER BY rowid', []); break;
        case 'inspub':
            $args = array_map('p', POST_COLS);
            echo run($db, "INSERT OR REPLACE INTO posts ($cols) VALUES (" . implode(', ', array_fill(0, count(POST_COLS), '?')) . ')', $args); break;
        case 'categorias':
            echo rows($db, "SELECT $cols FROM posts WHERE fechainicia <= ? AND fechafinaliza >= ? AND categoria LIKE ?"
                . " AND ciudadsitio = ? AND (diassemana = 'X' OR instr(diassemana, ?) > 0) ORDER BY fechainicia, hraini",
                [p('fini'), p('ffin'), p('categoria'), p('ciudad'), p('diasemana')]); break;
        case 'leerpost':
            echo rows($db, "SELECT $cols FROM posts WHERE idpost = ?", [p('idpost')]); break;
        case 'nosotros':
            echo rows($db, 'SELECT usuario FROM usuarios WHERE usuario = ? AND clave = ?', [p('usuario'), p('clave')]); break;
        case 'vistas':
            echo run($db, 'INSERT OR IGNORE INTO vistas (idvista, idpost, cel) VALUES (?, ?, ?)', [p('idvista'), p('idpost'), p('cel')]); break;
        case 'eyescount':
            echo count_of($db, 'SELECT COUNT(*) FROM vistas WHERE idpost = ?', [p('idpost')]); break;
        case 'start':
            echo run($db, 'INSERT OR IGNORE INTO estrellas (idstart, idpost, cel) VALUES (?, ?, ?)', [p('idstart'), p('idpost'), p('cel')]); break;
        case 'borrarstart':
            echo run($db, 'DELETE FROM estrellas WHERE idstart = ?', [p('idstart')]); break;
        case 'startcount':
            echo count_of($db, 'SELECT COUNT(*) FROM estrellas WHERE idpost = ?', [p('idpost')]); break;
        case 'estrellado':
            echo count_of($db, 'SELECT COUNT(*) FROM estrellas WHERE idstart = ?', [p('idstart')]); break;
        case 'sugerencia':
            echo run($db, 'INSERT INTO sugerencias (sugerencia, cel, fecha) VALUES (?, ?, ?)', [p('sugerencia'), p('cel'), date('Y-m-d H:i:s')]); break;
        default:
            throw new Exception('unknown action');
    }
} catch (Throwable $e) {
    echo '3rr0r: ' . $e->getMessage();
}
