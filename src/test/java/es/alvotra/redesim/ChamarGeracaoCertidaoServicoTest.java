/*
 * Tests ChamarGeracaoCertidaoServico against a local HttpServer that answers the
 * /stm/<caminho>.gerarCertidao.logic path with a fixed body. Each test starts a server on a free
 * port and mocks the servlet request so that getLocalPort reports that port. It then calls the
 * service and compares the result with the expected error list through Gson trees. The last test
 * checks the error text for a blank reply and for a refused connection.
 */
package es.alvotra.redesim;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import json.stm.model.redesim.documentosws21.GerarCertidaoBaixaEmpresaEnvioJson;
import json.stm.model.redesim.documentosws21.GerarCertidaoDeclaracaoInscricaoCadastroMunicipalEnvioJson;

import org.junit.After;
import org.junit.Test;

public class ChamarGeracaoCertidaoServicoTest {

  private static final String RESPOSTA = "{\"esMensagens\":{\"erros\":[\"negada\"]}}";

  private final ChamarGeracaoCertidaoServico servico = new ChamarGeracaoCertidaoServico();
  private HttpServer servidor;

  private HttpServletRequest servir(String caminho, String corpo) throws IOException {
    // Port 0 lets the system pick a free port, which is read back through getAddress.
    servidor = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    servidor.createContext("/stm/" + caminho + ".gerarCertidao.logic", troca -> {
      // A length of 0 selects chunked encoding, so the body ends when the exchange is closed.
      troca.sendResponseHeaders(200, 0);
      troca.getResponseBody().write(corpo.getBytes("UTF-8"));
      troca.close();
    });
    servidor.start();
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getLocalPort()).thenReturn(servidor.getAddress().getPort());
    // The server listens only on the port that getLocalPort reports, so a request sent to 9999
    // would not reach it.
    when(request.getServerPort()).thenReturn(9999);
    when(request.getRemoteAddr()).thenReturn("127.0.0.1");
    return request;
  }

  private static void assertErro(String erro, Object resposta) {
    // Comparing JsonElement trees ignores formatting and class and checks only the shape
    // {"esMensagens":{"erros":[erro]}}.
    assertEquals(new Gson().toJsonTree(Map.of("esMensagens", Map.of("erros", new String[] {erro}))), new Gson().toJsonTree(resposta));
  }

  @After
  public void parar() {
    // Stopping the server after each test frees its port; delay 0 stops it at once.
    servidor.stop(0);
  }

  @Test
  public void declaracaoDevolveARespostaDoEndpoint() throws IOException {
    HttpServletRequest request = servir("stmcertidaodeclaracaoinscricaocadastromunicipal", RESPOSTA);
    assertErro("negada", servico.chamarGeracaoCertidaoDeclaracaoInscricaoCadastroMunicipal(new GerarCertidaoDeclaracaoInscricaoCadastroMunicipalEnvioJson(), request));
  }

  @Test
  public void baixaDevolveARespostaDoEndpoint() throws IOException {
    HttpServletRequest request = servir("stmcertidaobaixaempresa", RESPOSTA);
    assertErro("negada", servico.chamarGeracaoCertidaoBaixaEmpresa(new GerarCertidaoBaixaEmpresaEnvioJson(), request));
  }

  @Test
  public void respostaEmBrancoEConexaoFalhaDevolvemMensagemComAPorta() throws IOException {
    // A body of a single space gives the service nothing to read as a response, so it takes the
    // connection-problem path.
    HttpServletRequest request = servir("stmcertidaobaixaempresa", " ");
    GerarCertidaoBaixaEmpresaEnvioJson envio = new GerarCertidaoBaixaEmpresaEnvioJson();
    // The message ends with the port from getLocalPort, not the mocked 9999.
    String fim = "geração de certidão de baixa de empresa, favor entrar em contato com a Prefeitura - porta servidor: " + request.getLocalPort();
    assertErro("Ocorreu um problema ao conectar com o WebService de " + fim, servico.chamarGeracaoCertidaoBaixaEmpresa(envio, request));

    // Once the server is stopped the connection is refused, and the expected text for that path
    // repeats "de".
    servidor.stop(0);
    assertErro("Ocorreu um problema ao conectar com o WebService de de " + fim, servico.chamarGeracaoCertidaoBaixaEmpresa(envio, request));
  }
}
