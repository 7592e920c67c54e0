/*
 * Serializes this object's fields to JSON with Gson; with none declared, the result is {}.
 */
package json.stm.model.redesim.documentosws21;

import com.google.gson.Gson;

public class GerarCertidaoBaixaEmpresaEnvioJson {

  public String toJson() {
    return new Gson().toJson(this);
  }
}
