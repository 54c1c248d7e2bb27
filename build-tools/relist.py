#!/usr/bin/env python3
"""relist.py [ROOT] - recompute ROOT/build-excluded.txt (default: the checkout this file is in):
the sources under src/main/java that don't compile yet.  Lines of the old list that carry a
'# reason' comment are kept as they are (classes that stay out on purpose).  Runs mvn
generate-sources, javac (Java alone first, fast) and mvn compile (Kotlin and Java together) until
the build compiles; each compile starts from the library classes alone, so no stale class of an
excluded source hides an error.  Needs the dependencies in ~/.m2 (one `mvn -B test` before)."""
import subprocess, sys, os, re, shutil
root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..'))
os.chdir(root)
lst = os.path.join(root, 'build-excluded.txt')
keep = {}
if os.path.exists(lst):
    for line in open(lst):
        if '#' in line and not line.startswith('#'):
            keep[line.split('#')[0].strip()] = line.rstrip('\n')
src = root + '/src/main/java/'
files = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs if f.endswith(('.java', '.kt')))
def write(excl):
    out = [keep.get(f, f) for f in sorted(set(excl) | set(keep))]
    open(lst, 'w').write('\n'.join(out) + '\n')
def run(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)
# 0. resources; AAR classes alone in classes.aar; the current list's classes (Kotlin among them) in kcls
old = set(l.split('#')[0].strip() for l in open(lst) if l.strip() and not l.startswith('#')) if os.path.exists(lst) else set(files)
shutil.rmtree('target/classes', ignore_errors=True)
write(old)
r = run(['mvn', '-B', '-o', '-q', 'generate-sources'])
if r.returncode: print(r.stdout[-4000:], r.stderr[-2000:]); sys.exit(1)
shutil.rmtree('target/classes.aar', ignore_errors=True)
shutil.copytree('target/classes', 'target/classes.aar')
cpfile = root + '/target/relist-classpath.txt'
r = run(['mvn', '-B', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile, '-Dmdep.includeScope=compile'])
if r.returncode: print(r.stdout[-4000:]); sys.exit(1)
jars = open(cpfile).read().strip()
gen = [os.path.join(d, f) for base in ['target/generated-sources/r', 'stubs'] for d, _, fs in os.walk(base) for f in fs if f.endswith('.java')]
tmp = root + '/target/relist'; os.makedirs(tmp, exist_ok=True)
shutil.rmtree(tmp + '/kcls', ignore_errors=True)
if run(['mvn', '-B', '-o', 'compile']).returncode == 0:
    shutil.copytree('target/classes', tmp + '/kcls')
else:
    shutil.copytree('target/classes.aar', tmp + '/kcls')
def javac_loop(fixed_excl, cp):
    bad_all = set()
    for it in range(40):
        inc = [f for f in files if f.endswith('.java') and f not in fixed_excl and f not in bad_all]
        open(tmp + '/srcs.txt', 'w').write('\n'.join(src + f for f in inc) + '\n' + '\n'.join(gen) + '\n')
        shutil.rmtree(tmp + '/out', ignore_errors=True); os.makedirs(tmp + '/out')
        r = run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '-encoding', 'UTF-8', '--release', '17',
                 '-d', tmp + '/out', '-cp', cp, '@' + tmp + '/srcs.txt'])
        bad = set()
        for m in re.finditer(r'^(\S+\.(?:java|kt)):\d+: error', r.stderr, re.M):
            p = m.group(1)
            p = p[len(src):] if p.startswith(src) else None
            if p: bad.add(p)
        if r.returncode and not bad:
            print(r.stderr[-3000:]); sys.exit(1)
        if not bad: return bad_all
        bad_all |= bad
    return bad_all
# 1. the Java sources that compile against the libraries and the current build's classes (fast)
kts = set(f for f in files if f.endswith('.kt'))
excl = set(keep) | javac_loop(kts | set(keep), jars + ':' + tmp + '/kcls')
def mvn_loop(excl):
    for it in range(30):
        write(excl)
        # start each round from the library classes alone: no stale class of an excluded source
        shutil.rmtree('target/classes', ignore_errors=True)
        shutil.copytree('target/classes.aar', 'target/classes')
        r = run(['mvn', '-B', '-o', 'compile'])
        if r.returncode == 0: return excl
        bad = set(re.findall(r'^\[ERROR\] (?:e: )?(?:file://)?' + re.escape(root) + r'/target/included-src/([^:\s]+\.(?:kt|java))', r.stdout, re.M))
        if not bad:
            print(r.stdout[-5000:]); sys.exit(1)
        print('  mvn round', it, 'drops', len(bad), file=sys.stderr)
        excl = excl | bad
    return excl
# 2. Kotlin and Java together (every Kotlin source tried)
excl = mvn_loop(excl)
# 3. grow: java files that fail only for want of Kotlin classes
if os.path.isdir('target/classes'):
    shutil.rmtree(tmp + '/kcls', ignore_errors=True); shutil.copytree('target/classes', tmp + '/kcls')
    jex = set(f for f in excl if f.endswith('.java'))
    bad = javac_loop(set(keep) | set(f for f in excl if f.endswith('.kt')), jars + ':' + tmp + '/kcls')
    excl = (excl - jex) | bad | set(keep)
    excl = mvn_loop(excl)
write(excl)
print('relist: %d sources, %d excluded (%d kept out on purpose)' % (len(files), len(excl), len(keep)))
