/*
 * Collects error messages in a list that Gson writes as the erros array.
 */
package json;

import java.util.ArrayList;
import java.util.List;

public class EsMensagens {

  List<String> erros = new ArrayList<>();

  public void adicionarNovoErro(String erro) {
    erros.add(erro);
  }
}
