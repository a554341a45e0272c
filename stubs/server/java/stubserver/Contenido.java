package stubserver;

import java.io.IOException;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The content screens: a section's programs (all, or by first letter), a section's programs with
 * images, the episodes or movies under a section, program or season with the user's marks, and a
 * program's seasons and recommendations. Lists come in a stable order (programs by name, videos by
 * date); limit cuts a list from its start, as the app pages by asking again with a larger limit.
 */
final class Contenido {

    private Contenido() {
    }

    static void register() {
        StubServer.route("principal/genero.php", p -> Json.array(programas(p.get("codigo"), null, p.get("limit"))));
        StubServer.route("principal/generofiltro.php", p -> Json.array(programas(p.get("codigo"), p.get("filtro"), p.get("limit"))));
        StubServer.route("principal/listaconimg.php", p -> {
            List<Map<String, String>> programas = new ArrayList<>();
            for (Map<String, String> programa : primeros(porNombre(p.get("codigo")), p.get("limit"))) {
                programas.add(Json.row("genero", programa.get("codigo"), "nombre", programa.get("nombre"),
                        "imagen", Catalogo.imagen(programa), "rutaimg", programa.get("peliculas")));
            }
            return Json.array(programas);
        });
        StubServer.route("principal/listasinimg.php", p -> Json.object("lista", videos(p.get("codigo"), p.get("usuu"), p.get("limit"), false)));
        StubServer.route("principal/listasinimg2.php", p -> Json.object("lista", videos(p.get("codigo"), p.get("usuu"), p.get("limit"), true)));
        StubServer.route("principal/capitulos.php", p -> Json.object("lista", videos(p.get("codigo"), p.get("usuu"), null, false)));
        // A program with seasons lists them; one without lists itself, as its episodes hang from it.
        StubServer.route("principal/temporadas.php", p -> {
            Map<String, String> programa = StubServer.data.first("programa", "codigo", p.get("codigo"));
            List<Map<String, String>> temporadas = new ArrayList<>();
            if (programa.get("temporadas").equals("si")) {
                for (Map<String, String> temporada : StubServer.data.where("temporada", "programa", programa.get("codigo"))) {
                    temporadas.add(Json.row("titulo", temporada.get("titulo"), "codigo", temporada.get("codigo")));
                }
            } else {
                temporadas.add(Json.row("titulo", programa.get("nombre"), "codigo", programa.get("codigo")));
            }
            return Json.object("temporadas", temporadas);
        });
        // The other programs of the program's section.
        StubServer.route("principal/recomendaciones.php", p -> {
            Map<String, String> programa = StubServer.data.first("programa", "codigo", p.get("codigo"));
            List<Map<String, String>> otros = new ArrayList<>();
            for (Map<String, String> otro : porNombre(programa.get("genero"))) {
                if (!otro.get("codigo").equals(programa.get("codigo"))) {
                    otros.add(Json.row("nombre", otro.get("nombre"), "img", Catalogo.imagen(otro), "codigoo", otro.get("codigo")));
                }
            }
            return Json.object("recomendaciones", otros);
        });
    }

    /**
     * The programs of a section for its grid, those whose name begins with the letter (or with a
     * digit for "0-9") if a filter is given; with the month and year of the last video under the
     * program, or "no" where it has none.
     */
    private static List<Map<String, String>> programas(String genero, String filtro, String limit) throws IOException {
        List<Map<String, String>> programas = new ArrayList<>();
        for (Map<String, String> programa : porNombre(genero)) {
            String inicial = Normalizer.normalize(programa.get("nombre"), Normalizer.Form.NFD).substring(0, 1);
            if (filtro == null || (filtro.equals("0-9") ? Character.isDigit(inicial.charAt(0)) : inicial.equalsIgnoreCase(filtro))) {
                String ultima = Catalogo.ultimaFecha(programa);
                programas.add(Json.row("codigoo", programa.get("codigo"), "nombre", programa.get("nombre"),
                        "img", Catalogo.imagen(programa),
                        "mesultimo", ultima.isEmpty() ? "no" : String.valueOf(LocalDate.parse(ultima).getMonthValue()),
                        "anoultimo", ultima.isEmpty() ? "no" : String.valueOf(LocalDate.parse(ultima).getYear())));
            }
        }
        return primeros(programas, limit);
    }

    /** The videos under a section, program or season, oldest first, as the episode lists show them (movies with their poster). */
    private static List<Map<String, String>> videos(String padre, String user, String limit, boolean poster) throws IOException {
        List<Map<String, String>> videos = StubServer.data.where("video", "padre", padre);
        videos.sort(Comparator.comparing((Map<String, String> video) -> video.get("fecha")).thenComparing(video -> video.get("codigo")));
        List<Map<String, String>> lista = new ArrayList<>();
        for (Map<String, String> video : primeros(videos, limit)) {
            Map<String, String> episodio = Catalogo.episodio(video, user);
            if (poster) {
                episodio.put("img", Catalogo.imagen(video));
            }
            lista.add(episodio);
        }
        return lista;
    }

    private static List<Map<String, String>> porNombre(String genero) {
        List<Map<String, String>> programas = StubServer.data.where("programa", "genero", genero);
        programas.sort(Comparator.comparing(programa -> programa.get("nombre")));
        return programas;
    }

    /** The first rows up to the limit (all of them without one). */
    private static List<Map<String, String>> primeros(List<Map<String, String>> rows, String limit) {
        return limit == null ? rows : rows.stream().limit(Integer.parseInt(limit)).collect(Collectors.toList());
    }
}
