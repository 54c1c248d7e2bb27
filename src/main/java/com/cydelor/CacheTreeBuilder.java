/*
 * Builds Scala macro expansion trees for cache lookups by assembling syntax nodes through the
 * blackbox context's reification support, the same nodes a quasiquote would produce.
 * buildGetOrPutTree yields a block that reads the cache and returns a non-null hit, or else
 * evaluates the value expression, stores it and returns it. buildGetOrElseTree does the same read
 * but returns the value without storing it. The cache, key and value come in as typed expressions
 * and are spliced in with liftExpr, so the value expression runs only on a miss. The single
 * instance is created when the class loads and published through INSTANCE.
 */
package com.cydelor;

import scala.Predef$;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.api.Exprs;
import scala.reflect.api.Trees;
import scala.reflect.macros.blackbox.Context;

public final class CacheTreeBuilder {

	/**
	 * Set by the private constructor during static initialization, so it is non-null once the
	 * class has loaded.
	 */
	public static CacheTreeBuilder INSTANCE;

	static {
		// The new object is not kept here because the constructor itself stores it into INSTANCE.
		new CacheTreeBuilder();
	}

	/**
	 * Expands to { val x1 = cache.getOrNull(key); if (x1 ne null) x1 else { val x2 = value;
	 * cache.put(key, x2); x2 } }. The value expression sits only in the else branch, so it is
	 * evaluated only on a miss, and x2 holds it so the same instance is both stored and returned.
	 * The test is a reference comparison, so a cached null counts as a miss. The cache and key
	 * expressions are each spliced twice, so on a miss their code runs twice.
	 */
	public <K, V> Trees.TreeApi buildGetOrPutTree(Context context, Exprs.Expr<CacheLike<K, V>> cache, Exprs.Expr<K> key, Exprs.Expr<V> value) {
		// Call arguments are a List of Lists, one inner list per parameter list, which is why
		// getOrNull(key) and put(key, x2) wrap their arguments twice; the outer block holds the
		// val and the if, and its last statement, the if, is the result.
		return context.universe().internal().reificationSupport().SyntacticBlock().apply(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(
				new Trees.TreeApi[]{
						context.universe().internal().reificationSupport().SyntacticValDef().apply(
								context.universe().NoMods(),
								context.universe().TermName().apply("x1"),
								context.universe().internal().reificationSupport().SyntacticEmptyTypeTree().apply(),
								context.universe().internal().reificationSupport().SyntacticApplied().apply(
										context.universe().internal().reificationSupport().SyntacticSelectTerm().apply(
												context.universe().Liftable().liftExpr().apply(cache),
												context.universe().TermName().apply("getOrNull")
										),
										List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new List[]{List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(
												new Trees.TreeApi[]{context.universe().Liftable().liftExpr().apply(key)}))}))
								)
						),
						context.universe().If().apply(
								context.universe().internal().reificationSupport().SyntacticApplied().apply(
										context.universe().internal().reificationSupport().SyntacticSelectTerm().apply(
												context.universe().internal().reificationSupport().SyntacticTermIdent().apply(context.universe().TermName().apply("x1"), false),
												context.universe().TermName().apply("ne")
										),
										List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new List[]{List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(
												new Trees.LiteralApi[]{context.universe().Literal().apply(context.universe().Constant().apply(null))})
										)}))
								),
								context.universe().internal().reificationSupport().SyntacticTermIdent().apply(context.universe().TermName().apply("x1"), false),
								context.universe().internal().reificationSupport().SyntacticBlock().apply(List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(
										new Trees.TreeApi[]{
												context.universe().internal().reificationSupport().SyntacticValDef().apply(
														context.universe().NoMods(),
														context.universe().TermName().apply("x2"),
														context.universe().internal().reificationSupport().SyntacticEmptyTypeTree().apply(),
														context.universe().Liftable().liftExpr().apply(value)
												),
												context.universe().internal().reificationSupport().SyntacticApplied().apply(
														context.universe().internal().reificationSupport().SyntacticSelectTerm().apply(
																context.universe().Liftable().liftExpr().apply(cache),
																context.universe().TermName().apply("put")
														),
														List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new List[]{List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(
																new Trees.TreeApi[]{
																		context.universe().Liftable().liftExpr().apply(key),
																		context.universe().internal().reificationSupport().SyntacticTermIdent().apply(context.universe().TermName().apply("x2"), false)
																}
														))}))
												),
												context.universe().internal().reificationSupport().SyntacticTermIdent().apply(context.universe().TermName().apply("x2"), false)
										}
								)))
						)
				}
		)));
	}

	/**
	 * Expands to { val x = cache.getOrNull(key); if (x ne null) x else value }. This is like
	 * buildGetOrPutTree, but the computed value is never stored. x1 and x2 are plain names, not
	 * fresh ones, but x here is fresh, so a value expression that refers to an outer x keeps its own.
	 */
	public <K, V> Trees.TreeApi buildGetOrElseTree(Context context, Exprs.Expr<CacheLike<K, V>> cache, Exprs.Expr<K> key, Exprs.Expr<V> value) {
		// The definition and both references below must use the same generated name, so it is
		// taken once and reused.
		String x = context.freshName("x");
		// The block's value is the if: a non-null hit is returned as it is, and otherwise the
		// spliced value expression forms the else branch and is evaluated only then.
		return context.universe().internal().reificationSupport().SyntacticBlock().apply(
				List$.MODULE$.apply(
						Predef$.MODULE$.wrapRefArray(new Trees.TreeApi[]{
								context.universe().internal().reificationSupport().SyntacticValDef().apply(
										context.universe().NoMods(),
										context.universe().TermName().apply(x),
										context.universe().internal().reificationSupport().SyntacticEmptyTypeTree().apply(),
										context.universe().internal().reificationSupport().SyntacticApplied().apply(
												context.universe().internal().reificationSupport().SyntacticSelectTerm().apply(
														context.universe().Liftable().liftExpr().apply(cache),
														context.universe().TermName().apply("getOrNull")
												),
												List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new List[]{List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(
														new Trees.TreeApi[]{context.universe().Liftable().liftExpr().apply(key)}
												))}))
										)
								),
								context.universe().If().apply(
										context.universe().internal().reificationSupport().SyntacticApplied().apply(
												context.universe().internal().reificationSupport().SyntacticSelectTerm().apply(
														context.universe().internal().reificationSupport().SyntacticTermIdent().apply(context.universe().TermName().apply(x), false),
														context.universe().TermName().apply("ne")
												),
												List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new List[]{List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(
														new Trees.LiteralApi[]{context.universe().Literal().apply(context.universe().Constant().apply(null))}
												))}))
										),
										context.universe().internal().reificationSupport().SyntacticTermIdent().apply(context.universe().TermName().apply(x), false),
										context.universe().Liftable().liftExpr().apply(value)
								)
						})
				)
		);
	}

	/**
	 * Private, so the static initializer is the only caller; it runs before any code can read
	 * INSTANCE.
	 */
	private CacheTreeBuilder() {
		INSTANCE = this;
	}
}
