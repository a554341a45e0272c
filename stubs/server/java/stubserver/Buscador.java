package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The search tab: the search box, the latest calendar programs, the most watched videos, the directory of sections. */
final class Buscador {

    private Buscador() {
    }

    static void register() {
        // The programs with a calendar and the other videos whose names hold the text (busq), with
        // the user's (usu) marks. A calendar program's episodes are found through the program.
        StubServer.route("buscador/buscar.php", p -> {
            String texto = p.getOrDefault("busq", "").toLowerCase(Locale.ROOT);
            String user = p.getOrDefault("usu", "");
            List<Map<String, String>> filas = new ArrayList<>();
            List<String> calendarios = new ArrayList<>();
            for (Map<String, String> programa : StubServer.data.where("programa", "calendario", "si")) {
                calendarios.add(programa.get("codigo"));
                if (programa.get("nombre").toLowerCase(Locale.ROOT).contains(texto)) {
                    LocalDate ultima = LocalDate.parse(Catalogo.ultimaFecha(programa));
                    filas.add(Json.row("tiimg", "S", "img", Catalogo.imagen(programa), "ticalendario", "si",
                            "codigoprograma", programa.get("codigo"), "teprog", programa.get("nombre"), "serve", "", "video", "",
                            "visto", "N", "favorito", Catalogo.marca("favorito", "codigo", user, programa.get("codigo")), "lista", "N",
                            "anoul", String.valueOf(ultima.getYear()), "mesul", String.valueOf(ultima.getMonthValue())));
                }
            }
            for (Map<String, String> video : StubServer.data.rows("video")) {
                String codigo = video.get("codigo");
                if (!calendarios.contains(video.get("padre")) && video.get("nombre").toLowerCase(Locale.ROOT).contains(texto)) {
                    filas.add(Json.row("tiimg", "N", "img", "", "ticalendario", "no",
                            "codigoprograma", codigo, "teprog", video.get("nombre"),
                            "serve", Catalogo.STREAMER, "video", "mp4:" + video.get("archivo"),
                            "visto", Catalogo.marca("visto", "video", user, codigo),
                            "favorito", Catalogo.marca("favorito", "codigo", user, codigo),
                            "lista", Catalogo.marca("lista", "video", user, codigo), "anoul", "no", "mesul", "no"));
                }
            }
            return Json.object("listar", filas);
        });
        // The programs with a calendar, the one with the latest episode first, with its month and year.
        StubServer.route("buscador/recientecalendario.php", p -> {
            List<Map<String, String>> programas = new ArrayList<>(StubServer.data.where("programa", "calendario", "si"));
            programas.sort(Comparator.comparing(Catalogo::ultimaFecha).reversed());
            List<Map<String, String>> filas = new ArrayList<>();
            for (Map<String, String> programa : programas) {
                LocalDate ultima = LocalDate.parse(Catalogo.ultimaFecha(programa));
                filas.add(Json.row("imgcalendario", Catalogo.imagen(programa), "nombrecalendario", programa.get("nombre"),
                        "nombrepadrecalendario", StubServer.data.first("genero", "codigo", programa.get("genero")).get("nombre"),
                        "codigocalendario", programa.get("codigo"),
                        "mesultimo", String.valueOf(ultima.getMonthValue()), "anoultimo", String.valueOf(ultima.getYear())));
            }
            return Json.object("lista", filas);
        });
        // Every video, the most watched first.
        StubServer.route("buscador/popular.php", p -> {
            List<Map<String, String>> videos = new ArrayList<>(StubServer.data.rows("video"));
            videos.sort(Comparator.comparing((Map<String, String> video) -> Integer.parseInt(video.get("vistas"))).reversed());
            List<Map<String, String>> filas = new ArrayList<>();
            for (Map<String, String> video : videos) {
                filas.add(Json.row("cantidad", video.get("vistas"), "invertido", video.get("nombre"),
                        "server", Catalogo.STREAMER, "video", "mp4:" + video.get("archivo")));
            }
            return Json.object("listar", filas);
        });
        // The sections from A to Z, each with its kind (SC_NC), which tells the screen that opens it.
        StubServer.route("buscador/drectorio.php", p -> {
            List<Map<String, String>> generos = new ArrayList<>(StubServer.data.rows("genero"));
            generos.sort(Comparator.comparing(genero -> genero.get("nombre")));
            List<Map<String, String>> filas = new ArrayList<>();
            for (Map<String, String> genero : generos) {
                filas.add(Json.row("nombre", genero.get("nombre"), "codigoo", genero.get("codigo"), "SC_NC", genero.get("tipo"),
                        "calendario", genero.get("calendario"), "img", Catalogo.imagen(genero), "filtro", genero.get("filtro")));
            }
            return Json.array(filas);
        });
    }
}
