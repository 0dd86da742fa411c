/*
 * Pins resource numbers for aapt. It reads R.java, keeping each `0x` field under its inner class
 * as "class/field" and skipping styleable. It then scans the res folders for defined resources and
 * `@+id` names, and writes ids.xml and public.xml into the output folder's values directory. The
 * ids.xml pass runs first because it adds its ids to `defined`, and only then does public.xml get
 * pinned entries for them. Tree sets and maps keep both outputs sorted by name.
 */
import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step: writes values/public.xml and values/ids.xml so that aapt gives every resource that
 * the res folders define the number that the committed R.java holds for it.
 * Arguments: R.java, the output res folder, then the res folders to read.
 */
public class ResourceIds {

	public static void main(String[] args) throws Exception {
		Map<String, String> ids = new TreeMap<String, String>();
		// `current` remembers the last inner class seen, so each later field is keyed under it.
		Pattern type = Pattern.compile("public static final class (\\w+)");
		// Only fields written as `name=0x…` with no spaces around `=` match; other lines are
		// ignored.
		Pattern field = Pattern.compile("public static final int (\\w+)=(0x[0-9a-fA-F]+);");
		String current = null;
		for (String line : Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.UTF_8)) {
			Matcher t = type.matcher(line);
			if (t.find()) {
				current = t.group(1);
			}
			Matcher f = field.matcher(line);
			// Example key and value: "drawable/icon" maps to the field's hex text.
			if (f.find() && !"styleable".equals(current)) {
				ids.put(current + "/" + f.group(1), f.group(2));
			}
		}
		Set<String> defined = new TreeSet<String>();
		Set<String> layoutIds = new TreeSet<String>();
		Pattern newId = Pattern.compile("@\\+id/(\\w+)");
		// Arguments from index 2 onward are res folders. A missing folder makes `listFiles` return
		// null, and it is skipped.
		for (int i = 2; i < args.length; i++) {
			File[] dirs = new File(args[i]).listFiles();
			if (dirs == null) {
				continue;
			}
			for (File dir : dirs) {
				// The folder type is the part before the first '-', so "drawable-hdpi" counts as
				// "drawable".
				String dirType = dir.getName().split("-")[0];
				for (File file : dir.listFiles()) {
					if (file.getName().endsWith(".xml")) {
						// Every XML file in every folder is scanned for `@+id` names, values files
						// included.
						Matcher m = newId.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
						while (m.find()) {
							layoutIds.add(m.group(1));
						}
					}
					if ("values".equals(dirType)) {
						readValues(file, defined);
					} else {
						// The extension is stripped, and a ".9" before it goes too: "bg.9.png"
						// becomes "drawable/bg".
						defined.add(dirType + "/" + file.getName().replaceAll("(\\.9)?\\.\\w+$", ""));
					}
				}
			}
		}
		File values = new File(args[1], "values");
		values.mkdirs();
		PrintWriter idsXml = new PrintWriter(new File(values, "ids.xml"), "UTF-8");
		idsXml.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
		for (String id : layoutIds) {
			// An id is declared only when no values file already defines it, so no resource gets
			// two declarations.
			if (!defined.contains("id/" + id)) {
				idsXml.println("\t<item type=\"id\" name=\"" + id + "\"/>");
				defined.add("id/" + id);
			}
		}
		idsXml.println("</resources>");
		idsXml.close();
		PrintWriter publicXml = new PrintWriter(new File(values, "public.xml"), "UTF-8");
		publicXml.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
		for (String resource : defined) {
			String[] parts = resource.split("/");
			// R.java field names have '.' turned into '_', so style "A.B" is looked up as
			// "style/A_B" while public.xml keeps the dotted name.
			String id = ids.get(parts[0] + "/" + parts[1].replace('.', '_'));
			// Resources that R.java does not list get no public entry.
			if (id != null) {
				publicXml.println("\t<public type=\"" + parts[0] + "\" name=\"" + parts[1] + "\" id=\"" + id + "\"/>");
			}
		}
		publicXml.println("</resources>");
		publicXml.close();
	}

	/**
	 * Adds "type/name" for each resource a values XML declares. `getElementsByTagName("*")` walks
	 * all descendant elements in document order.
	 */
	private static void readValues(File file, Set<String> defined) throws Exception {
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement()
				.getElementsByTagName("*");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			String name = e.getAttribute("name");
			String tag = e.getTagName();
			Node parent = e.getParentNode();
			boolean top = "resources".equals(parent.getNodeName());
			// `getAttribute` gives "" when the attribute is missing, so unnamed elements are
			// skipped, and so are `android:` names.
			if (name.isEmpty() || name.startsWith("android:")) {
				continue;
			}
			// An attr counts both at top level and inside declare-styleable.
			if ("attr".equals(tag) && (top || "declare-styleable".equals(parent.getNodeName()))) {
				defined.add("attr/" + name);
			} else if (!top) {
				continue;
			} else if ("item".equals(tag)) {
				defined.add(e.getAttribute("type") + "/" + name);
			} else if (tag.endsWith("array")) {
				defined.add("array/" + name);
			} else if (!"declare-styleable".equals(tag) && !"eat-comment".equals(tag)) {
				defined.add(tag + "/" + name);
			}
		}
	}
}
