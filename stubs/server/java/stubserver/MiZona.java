package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's own area: the list (videos to play one after the other), the favourites (videos and
 * programs with a calendar) and "my genres" (the sections of the favourites, and the favourite
 * programs without a calendar). The list and favourite buttons of the video rows fill them.
 */
final class MiZona {

    private MiZona() {
    }

    static void register() {
        StubServer.route("Usuario/lista.php", p -> {
            List<Map<String, String>> lista = new ArrayList<>();
            for (Map<String, String> entrada : StubServer.data.where("lista", "user", p.get("usuu"))) {
                Map<String, String> video = StubServer.data.first("video", "codigo", entrada.get("video"));
                lista.add(Json.row("fecha", entrada.get("fecha"), "de_prog", video.get("nombre"),
                        "video", Catalogo.RUTA_VOD + video.get("archivo")));
            }
            return Json.object("listauser", lista);
        });
        // The app sends back the playable address ("video" of lista.php) of the entry to remove.
        StubServer.route("Usuario/elimnarlista.php", p -> {
            StubServer.data.rows("lista").removeIf(entrada -> entrada.get("user").equals(p.get("user"))
                    && p.get("vi").equals(Catalogo.RUTA_VOD + StubServer.data.first("video", "codigo", entrada.get("video")).get("archivo")));
            return "OK";
        });
        StubServer.route("Usuario/elimnarlistatodo.php", p -> {
            StubServer.data.rows("lista").removeIf(entrada -> entrada.get("user").equals(p.get("user")));
            return "OK";
        });
        StubServer.route("Usuario/listafavoritos.php", p -> {
            List<Map<String, String>> favoritos = new ArrayList<>();
            for (Map<String, String> favorito : StubServer.data.where("favorito", "user", p.get("usuu"))) {
                Map<String, String> video = StubServer.data.first("video", "codigo", favorito.get("codigo"));
                Map<String, String> programa = StubServer.data.first("programa", "codigo", favorito.get("codigo"));
                if (video != null) {
                    Map<String, String> genero = genero(video);
                    favoritos.add(Json.row("in_calen", "no", "di_ruta", Catalogo.STREAMER, "de_gene", genero.get("nombre"),
                            "de_prog", video.get("nombre"), "ti_gene", genero.get("tipo"), "co_prog", video.get("codigo"),
                            "img", Catalogo.imagen(video), "no_file", "mp4:" + video.get("archivo"),
                            "ruta", Catalogo.RUTA_VOD + video.get("archivo")));
                } else if (programa.get("calendario").equals("si")) {
                    // A program without a calendar is one of "my genres", not a favourite to open.
                    Map<String, String> genero = StubServer.data.first("genero", "codigo", programa.get("genero"));
                    favoritos.add(Json.row("in_calen", "si", "di_ruta", "", "de_gene", genero.get("nombre"),
                            "de_prog", programa.get("nombre"), "ti_gene", genero.get("tipo"), "co_prog", programa.get("codigo"),
                            "img", Catalogo.imagen(programa), "no_file", "", "ruta", ""));
                }
            }
            return Json.object("favoritouser", favoritos);
        });
        StubServer.route("Usuario/elimnarfavorito.php", p -> Catalogo.marcar("favorito", "codigo", p.get("user"), p.get("prog"), false));
        StubServer.route("Usuario/listageneros.php", p -> {
            List<Map<String, String>> generos = new ArrayList<>();
            List<Map<String, String>> programas = new ArrayList<>();
            for (Map<String, String> favorito : StubServer.data.where("favorito", "user", p.get("usuu"))) {
                Map<String, String> video = StubServer.data.first("video", "codigo", favorito.get("codigo"));
                Map<String, String> programa = StubServer.data.first("programa", "codigo", favorito.get("codigo"));
                Map<String, String> genero = video != null ? genero(video) : StubServer.data.first("genero", "codigo", programa.get("genero"));
                Map<String, String> item = Json.row("codigoo", genero.get("codigo"), "nombre", genero.get("nombre"),
                        "SC_NC", genero.get("tipo"), "tempordas", "no", "ing", Catalogo.imagen(genero),
                        "calendario", genero.get("calendario"), "codigop", genero.get("codigo"));
                if (!generos.contains(item)) {
                    generos.add(item);
                }
                if (programa != null && programa.get("calendario").equals("no")) {
                    programas.add(Json.row("codigoo", programa.get("codigo"), "nombre", programa.get("nombre"),
                            "SC_NC", "N", "tempordas", programa.get("temporadas"), "ing", Catalogo.imagen(programa),
                            "calendario", "no", "codigop", genero.get("codigo")));
                }
            }
            generos.addAll(programas);
            return Json.object("favoritouser", generos);
        });
    }

    /** The section of a video: its padre is a season, a program or the section itself. */
    private static Map<String, String> genero(Map<String, String> video) {
        String padre = video.get("padre");
        Map<String, String> temporada = StubServer.data.first("temporada", "codigo", padre);
        Map<String, String> programa = StubServer.data.first("programa", "codigo", temporada != null ? temporada.get("programa") : padre);
        return StubServer.data.first("genero", "codigo", programa != null ? programa.get("genero") : padre);
    }
}
