#!/usr/bin/env python3
"""Packages src/main/res with Debian's aapt so that every resource keeps the id that
com.alnevex.rent.cartrain.R gives it, and tells Robolectric where the result lies
(and takes androidx.test:monitor's classes out of its aar for Robolectric).

Run by Maven at generate-resources (see pom.xml); writes only under target/ (or the folder given)."""
import os, re, subprocess, sys, zipfile
from xml.etree import ElementTree

root = os.path.dirname(os.path.abspath(__file__))
res = os.path.join(root, "src/main/res")
target = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(root, "target")
gen = os.path.join(target, "generated-res")
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
apk = os.path.join(target, "resources.ap_")

# ids that the first commit's R class fixes, by type and name
fixed = {}
kind = None
for line in open(os.path.join(root, "src/main/java/com/alnevex/rent/cartrain/R.java"), encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        fixed[(kind, m.group(1))] = int(m.group(2))

# what src/main/res defines; style names keep their dots in the table, R turns them into underscores
defined = set()
styles = {}
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if kind != "values":
            defined.add((kind, name.split(".")[0]))
            continue
        for el in ElementTree.parse(path).getroot().iter():
            name = el.get("name")
            if name is None or el.tag in ("resources", "enum", "flag") or ":" in name:
                continue
            tag = {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(el.tag, el.tag)
            if tag == "item":
                tag = el.get("type")
            if tag:
                defined.add((tag, name.replace(".", "_")))
            if tag == "style":
                styles[name.replace(".", "_")] = name

os.makedirs(os.path.join(gen, "values"), exist_ok=True)
with open(os.path.join(gen, "values/ids.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for (kind, name) in sorted(fixed):
        if kind == "id":
            out.write('  <item type="id" name="%s"/>\n' % name)
            defined.add((kind, name))
    out.write("</resources>\n")

with open(os.path.join(gen, "values/public.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for (kind, name) in sorted(defined):
        if (kind, name) in fixed:
            real = styles.get(name, name) if kind == "style" else name
            out.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, real, fixed[(kind, name)]))
    out.write("</resources>\n")

subprocess.run(["aapt", "package", "-f", "-M", manifest, "-S", res, "-S", gen, "--auto-add-overlay",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk], check=True)

config = os.path.join(target, "test-classes/com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as out:
    out.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.alnevex.rent.cartrain\n"
              % (manifest, apk))

# Robolectric needs androidx.test:monitor, which Central serves only as an aar (copied by Maven)
aar = os.path.join(target, "aar/monitor.aar")
if os.path.exists(aar):
    zipfile.ZipFile(aar).extract("classes.jar", os.path.join(target, "aar"))
