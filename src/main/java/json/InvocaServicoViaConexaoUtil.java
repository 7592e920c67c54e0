/*
 * Posts a JSON body to a URL and returns the response body decoded as UTF-8.
 */
package json;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class InvocaServicoViaConexaoUtil {

  public String invocarServicoViaPostV3(Map<String, String> cabecalhos, String url, String autorizacao, String json) throws IOException {
    HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
    conexao.setRequestMethod("POST");
    conexao.setDoOutput(true);
    conexao.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
    // Caller headers are set after Content-Type, so a Content-Type entry in cabecalhos replaces
    // the default.
    cabecalhos.forEach(conexao::setRequestProperty);
    // Authorization is set last and overrides any such entry in cabecalhos; null skips it.
    if (autorizacao != null) {
      conexao.setRequestProperty("Authorization", autorizacao);
    }

    // Closing the stream finishes the request body before the response is read.
    try (OutputStream saida = conexao.getOutputStream()) {
      saida.write(json.getBytes(StandardCharsets.UTF_8));
    }

    // Throws on an error status.
    return new String(conexao.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }
}
