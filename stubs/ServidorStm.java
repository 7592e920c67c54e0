// Stand-in for the /stm web application that holds this library, and for that application's
// certificate generation endpoints, which are another system's and not part of this project.
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import es.alvotra.redesim.ChamarGeracaoCertidaoServico;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import json.stm.model.redesim.documentosws21.GerarCertidaoBaixaEmpresaEnvioJson;
import json.stm.model.redesim.documentosws21.GerarCertidaoDeclaracaoInscricaoCadastroMunicipalEnvioJson;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;

public class ServidorStm extends AbstractHandler {

  public static void main(String[] args) throws Exception {
    Server servidor = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    servidor.setHandler(new ServidorStm());
    servidor.start();
    servidor.join();
  }

  @Override
  public void handle(String alvo, Request base, HttpServletRequest request, HttpServletResponse response) throws IOException {
    Object resposta;
    if (base.getMethod().equals("POST") && alvo.endsWith(".gerarCertidao.logic")) {
      JsonParser.parseReader(request.getReader()).getAsJsonObject();
      resposta = JsonParser.parseString("{\"esMensagens\":{\"erros\":[]}}");
    } else if (base.getMethod().equals("GET") && alvo.equals("/stm/exemplo")) {
      resposta = "baixa".equals(request.getParameter("certidao"))
          ? new ChamarGeracaoCertidaoServico().chamarGeracaoCertidaoBaixaEmpresa(new GerarCertidaoBaixaEmpresaEnvioJson(), request)
          : new ChamarGeracaoCertidaoServico().chamarGeracaoCertidaoDeclaracaoInscricaoCadastroMunicipal(new GerarCertidaoDeclaracaoInscricaoCadastroMunicipalEnvioJson(), request);
    } else {
      return;
    }
    response.setContentType("application/json; charset=UTF-8");
    new Gson().toJson(resposta, response.getWriter());
    base.setHandled(true);
  }
}
