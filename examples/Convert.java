import com.m2h.model.Config;
import com.m2h.unit.Unit;
import com.tortavia.Markdown2Html;

import java.io.File;

/**
 * Converts one Markdown file into one HTML page.
 * Run after the build: java -cp target/classes examples/Convert.java notes.md notes.html
 */
public class Convert {
    public static void main(String[] args) {
        String name = new File(args[0]).getName();
        Config config = new Config();
        Markdown2Html m2h = new Markdown2Html(config);
        m2h.setTitle(name.replaceFirst("\\.md$", ""));
        m2h.setMdText(Unit.read(args[0]));
        m2h.analysis();
        m2h.makeHtml();
        Unit.writer(args[1], m2h.getResult());
    }
}
