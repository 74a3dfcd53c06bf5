/*
 * Splash screen's next step: choose a language, open main, or show an error.
 */
package ro.torvatro.povesti.desene.app.feature.splash

enum class ShouldSelectLanguageResult { LanguageSelection, Main, ErrorGeneric }
