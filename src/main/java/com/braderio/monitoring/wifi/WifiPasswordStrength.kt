/*
 * Rates Wi-Fi passwords and builds new ones locally. evaluate scores length and character classes
 * into one of four levels, each with a label, colour and progress value. generateStrong draws each
 * character uniformly from a fixed alphabet with SecureRandom, and it is the fallback for fortify
 * and generateFromKeywords when their input is blank or empty. fortify mutates an existing
 * password and pads it, while generateFromKeywords joins fragments of words and then forces in an
 * uppercase letter, a digit and a symbol. The generators share no state, and each creates its own
 * SecureRandom.
 */
package com.braderio.monitoring.wifi

import androidx.annotation.StringRes
import com.braderio.monitoring.R
import java.security.SecureRandom
import java.util.Collections

/**
 * Heurística local (sem chamadas de rede) para avaliar e gerar senhas.
 */
object WifiPasswordStrength {

    data class Result(
        val score: Int,
        @StringRes val labelRes: Int,
        /** Cor hexadecimal (#RRGGBB) para UI/progress. */
        val colorHex: String,
        /** 0..100. */
        val progress: Int,
    )

    fun evaluate(password: String): Result {
        /**
         * Empty input gets score 0 and zero progress in its own colour, unlike a non-empty weak
         * password, which still shows 25.
         */
        if (password.isEmpty()) {
            return Result(0, R.string.wifi_strength_weak, "#94A3B8", 0)
        }
        var score = 0
        /**
         * Five independent criteria give 0 to 5 points, and coerceIn folds 5 into level 4. For
         * example, "Senha123" earns points for length of 8 or more, mixed case and a digit, so 3
         * means strong at 75; "Senha123!" adds a symbol for 4, very strong.
         */
        if (password.length >= 8) score++
        if (password.length >= 12) score++
        if (password.any { it.isUpperCase() } && password.any { it.isLowerCase() }) score++
        if (password.any { it.isDigit() }) score++
        if (password.any { !it.isLetterOrDigit() }) score++

        return when (val level = score.coerceIn(0, 4)) {
            // Scores 0 and 1 share the weak label, colour and progress but keep their own numeric
            // score.
            0, 1 -> Result(level, R.string.wifi_strength_weak, "#EF4444", 25)
            2 -> Result(2, R.string.wifi_strength_medium, "#F97316", 50)
            3 -> Result(3, R.string.wifi_strength_strong, "#EAB308", 75)
            else -> Result(4, R.string.wifi_strength_very_strong, "#22C55E", 100)
        }
    }

    /** Senha aleatória de alta entropia (evita ambiguidade 0/O, 1/l). */
    fun generateStrong(length: Int = 16): String {
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789!@#%&*"
        val rnd = SecureRandom()
        val sb = StringBuilder(length)
        // Each character is drawn independently, so a result is not guaranteed to contain every
        // character class.
        repeat(length) {
            sb.append(alphabet[rnd.nextInt(alphabet.length)])
        }
        return sb.toString()
    }

    /**
     * Recebe uma senha atual e a devolve com substituições de caracteres,
     * alternância de caixa e inserção de símbolos e números.
     */
    fun fortify(weak: String): String {
        if (weak.isBlank()) return generateStrong(16)
        val rnd = SecureRandom()
        
        // Mapa de substituição de caracteres
        val substitution = mapOf(
            'a' to '@', 'e' to '3', 'i' to '!', 'o' to '0', 's' to '$', 
            'A' to '4', 'E' to '3', 'I' to '1', 'O' to '0', 'S' to '5',
            'l' to '1', 't' to '7', 'g' to '9', 'b' to '8'
        )
        val out = StringBuilder()
        
        // 50% de chance de substituir se houver mapeamento; senão, 1/3 de chance de inverter a caixa
        for (c in weak) {
            // A boolean is drawn for every character, even one without a mapping. Unmapped
            // letters, and mapped ones whose draw was false, fall through to the one-in-three case
            // flip.
            val shouldSub = rnd.nextBoolean()
            if (shouldSub && substitution.containsKey(c)) {
                out.append(substitution[c])
            } else if (c.isLetter() && rnd.nextInt(3) == 0) {
                // Inverte a caixa da letra
                out.append(if (c.isLowerCase()) c.uppercaseChar() else c.lowercaseChar())
            } else {
                out.append(c)
            }
        }
        
        // Completa até 12 caracteres alternando dígitos e símbolos
        if (out.length < 12) {
            // Padding starts with a digit and alternates with symbols; e.g. "sol" needs 9
            // characters: digit, symbol and so on, ending on a digit.
            val needed = 12 - out.length
            val extras = "2345679" // Sem 0/1/O
            val symbols = "!@#%&*"
            for (i in 0 until needed) {
                if (i % 2 == 0) out.append(extras[rnd.nextInt(extras.length)])
                else out.append(symbols[rnd.nextInt(symbols.length)])
            }
        }
        
        // Insere um símbolo em posição aleatória
        val posS = rnd.nextInt(out.length.coerceAtLeast(1))
        // Both insertions always add a character, so the result is two longer than the padded
        // text. "sol" therefore yields 14 characters, and any input of 12 or more yields its
        // length plus 2.
        out.insert(posS, "!@#%&*"[rnd.nextInt(6)])
        // Insere um dígito em posição aleatória
        val posD = rnd.nextInt(out.length.coerceAtLeast(1))
        out.insert(posD, "2345679"[rnd.nextInt(7)])
        
        return out.toString()
    }

    /**
     * Gera uma senha a partir de fragmentos de um conjunto de palavras.
     */
    fun generateFromKeywords(keywords: List<String>, length: Int = 16): String {
        if (keywords.isEmpty()) return generateStrong(length)
        val rnd = SecureRandom()
        val combined = StringBuilder()
        
        // Embaralha a ordem das palavras
        val shuffled = keywords.toMutableList()
        Collections.shuffle(shuffled, rnd)
        
        for (kw in shuffled) {
            var frag = kw
            if (frag.length > 3) {
                // Words of four or more letters are cut to their first 2 or 3 letters; shorter
                // words are kept whole.
                val cutAt = rnd.nextInt(2) + 2 // pega 2 a 3 letras do começo
                frag = frag.take(cutAt)
            }
            // Capitaliza aleatoriamente
            if (rnd.nextBoolean() && frag.isNotEmpty()) {
                frag = frag[0].uppercaseChar() + frag.substring(1)
            }
            combined.append(frag)
            // Adiciona um símbolo após cada fragmento
            val symbols = "!@#%&*$"
            // Every fragment is followed by one symbol, so the combined text is never empty here
            // and contains a symbol before trimming.
            combined.append(symbols[rnd.nextInt(symbols.length)])
        }
        
        // Completa com dígitos aleatórios caso falte tamanho
        while (combined.length < length) {
            // Digits fill up to the target length; e.g. "casa" and "sol" with length 16 give 6 or
            // 7 characters of fragments and symbols, then digits up to 16.
            combined.append(rnd.nextInt(10))
        }
        
        // At most max(length, 12) characters are kept, so a request below 12 can return more
        // characters than asked for when the fragments alone exceed it.
        var str = combined.toString().take(length.coerceAtLeast(12))
        
        // Garante pelo menos uma maiúscula, um dígito e um símbolo
        val sb = StringBuilder(str)
        
        // 1. Maiúscula se não houver
        var hasUp = false
        for (i in 0 until sb.length) if (sb[i].isUpperCase()) { hasUp = true; break }
        // The first lower-case letter is raised, wherever it stands, since the text may start
        // with a digit. With none, index 0 is used: sb is non-empty here because each keyword
        // contributed at least its trailing symbol.
        if (!hasUp) {
            val low = sb.indexOfFirst { it.isLowerCase() }.coerceAtLeast(0)
            sb.setCharAt(low, sb[low].uppercaseChar())
        }
        
        // 2. Injeta Número
        var hasNum = false
        for (i in 0 until sb.length) if (sb[i].isDigit()) { hasNum = true; break }
        if (!hasNum) {
            // The digit and the symbol are inserted rather than replacing characters, so the
            // result can be one or two characters longer than the trimmed string.
            val pN = rnd.nextInt(sb.length.coerceAtLeast(1))
            sb.insert(pN, rnd.nextInt(10).toString())
        }
        
        // 3. Injeta Símbolo
        var hasSym = false
        for (i in 0 until sb.length) if (!sb[i].isLetterOrDigit()) { hasSym = true; break }
        if (!hasSym) {
            val pS = rnd.nextInt(sb.length.coerceAtLeast(1))
            val symbols = "!@#%&*$"
            sb.insert(pS, symbols[rnd.nextInt(symbols.length)])
        }
        
        return sb.toString()
    }
}
